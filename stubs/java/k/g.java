// Stand-in for a library internal: appcompat CascadingMenuPopup.CascadingMenuInfo (minified).
// Only the members the remaining leftover code calls.
package k;

import androidx.appcompat.view.menu.MenuBuilder;

public class g {
    public MenuBuilder b;
}
