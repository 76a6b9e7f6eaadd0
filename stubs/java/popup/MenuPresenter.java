// Stand-in for a library internal: appcompat BaseMenuPresenter.
// Only the members the remaining leftover code calls.
package popup;

public class MenuPresenter {
    public menu.MenuCallback callback;
    public menu.MenuModel menu;
}
