// Stand-in for a library internal: appcompat BaseMenuPresenter.
// Only the members the remaining leftover code calls.
package popup;

public class MenuPresenter {
    public androidx.appcompat.view.menu.MenuPresenter.Callback callback;
    public androidx.appcompat.view.menu.MenuBuilder menu;
}
