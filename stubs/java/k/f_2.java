// Stand-in for a library internal: appcompat CascadingMenuPopup hover runnable (minified).
// Only the members the remaining leftover code calls.
package k;

public class f_2 implements Runnable {
    public final Object owner;
    public final g next;
    public final p_2 item;
    public final n_2 menu;
    public final int kind;

    public f_2(Object owner, g next, p_2 item, n_2 menu, int kind) {
        this.owner = owner;
        this.next = next;
        this.item = item;
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public void run() {}
}
