// Stand-in for a library internal: appcompat MenuPresenter.Callback.
// Only the members the remaining leftover code calls.
package menu;

public interface MenuCallback {
    void onCloseMenu(MenuModel menu, boolean allMenusAreClosing);
    boolean onOpenSubMenu(MenuModel menu);
}
