// Stand-in for a library internal: appcompat CascadingMenuPopup.CascadingMenuInfo.
// Only the members the remaining leftover code calls.
package popup;

import androidx.appcompat.view.menu.MenuBuilder;

public class CascadingMenuInfo {
    public MenuBuilder b;
}
