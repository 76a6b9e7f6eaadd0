// Stand-in for a library internal: appcompat AppCompatSpinner.SavedState (package-private).
// Only the members the remaining leftover code calls.
package widget;

import android.os.Parcel;

public class SpinnerSavedState {
    public boolean checked;

    /**
     * Reads nothing from source, so checked stays false.
     */
    public SpinnerSavedState(Parcel source) {}
}
