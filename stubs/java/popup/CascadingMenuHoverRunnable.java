// Stand-in for a library internal: appcompat CascadingMenuPopup hover runnable.
// Only the members the remaining leftover code calls.
package popup;

import android.view.MenuItem;
import androidx.appcompat.view.menu.MenuBuilder;

public class CascadingMenuHoverRunnable implements Runnable {
    /**
     * run() does nothing here; appcompat's opens the hovered item's submenu.
     */
    public CascadingMenuHoverRunnable(Object owner, CascadingMenuInfo next, MenuItem item, MenuBuilder menu, int kind) {}

    @Override
    public void run() {}
}
