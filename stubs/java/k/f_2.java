// Stand-in for a library internal: appcompat CascadingMenuPopup hover runnable (minified).
// Only the members the remaining leftover code calls.
package k;

public class f_2 implements Runnable {
    public f_2(Object owner, g next, p_2 item, n_2 menu, int kind) {}

    @Override
    public void run() {}
}
