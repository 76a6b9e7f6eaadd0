// Stand-in for a library internal: appcompat AppCompatSpinner.SavedState (package-private; minified).
// Only the members the remaining leftover code calls.
package l;

import android.os.Parcel;

public class HomeFragment {
    public boolean checked;

    public HomeFragment(Parcel source) {}
}
