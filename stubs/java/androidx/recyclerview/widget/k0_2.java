// Stand-in for a library internal: RecyclerView.SavedState (minified).
// Only the members the remaining leftover code calls.
package androidx.recyclerview.widget;

import android.os.Parcel;

public class k0_2 {
    public k0_2(Parcel source, ClassLoader loader) {}
}
