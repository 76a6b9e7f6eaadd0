// Stand-in for a library internal: androidx AbsSavedState-style parcel state (minified).
// Only the members the remaining leftover code calls.
package l;

import android.os.Parcel;

public class HomeFragment {
    public boolean checked;

    public HomeFragment(Parcel source) {}
}
