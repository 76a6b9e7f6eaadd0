// Stand-in for a library internal: RecyclerView.SavedState.
// Only the members the remaining leftover code calls.
package recyclerview;

import android.os.Parcel;

public class RecyclerViewSavedState {
    /**
     * Reads nothing here; RecyclerView's reads the layout state.
     */
    public RecyclerViewSavedState(Parcel source, ClassLoader loader) {}
}
