// Stand-in for a library internal: androidx.core ContentInfoCompat.Compat31Impl (minified).
// Only the members the remaining leftover code calls.
package e1;

public class c {
    public Object p;

    public c(Object wrapped) {
        this.p = wrapped;
    }
}
