// Stand-in for a library internal: appcompat androidx.appcompat.view.menu.MenuBuilder.
// Only the members the remaining leftover code calls.
package menu;

public abstract class MenuModel implements android.view.Menu {
    public MenuModel rootMenu() {
        return this;
    }

    public abstract void close(boolean allMenusAreClosing);
}
