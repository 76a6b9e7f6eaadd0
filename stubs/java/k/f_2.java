// Stand-in for a library internal: appcompat CascadingMenuPopup hover runnable (minified).
// Only the members the remaining leftover code calls.
package k;

import android.view.MenuItem;
import androidx.appcompat.view.menu.MenuBuilder;

public class f_2 implements Runnable {
    public f_2(Object owner, g next, MenuItem item, MenuBuilder menu, int kind) {}

    @Override
    public void run() {}
}
