// Stand-in for a library internal: appcompat AppCompatDelegateImpl.
// Only the members the remaining leftover code calls.
package window;

public abstract class WindowDelegate {
    public android.view.Window window;

    public abstract void closePanel(androidx.appcompat.view.menu.MenuBuilder menu);
}
