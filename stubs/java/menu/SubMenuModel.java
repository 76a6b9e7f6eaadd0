// Stand-in for a library internal: appcompat androidx.appcompat.view.menu.SubMenuBuilder.
// Only the members the remaining leftover code calls.
package menu;

public abstract class SubMenuModel extends MenuModel {
    public MenuModel parentMenu;
}
