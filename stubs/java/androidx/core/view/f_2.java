// Stand-in for a library internal: androidx.core ContentInfoCompat (minified).
// Only the members the remaining leftover code calls.
package androidx.core.view;

public class f_2 {
    public final e1.c compat;

    public f_2(e1.c compat) {
        this.compat = compat;
    }
}
