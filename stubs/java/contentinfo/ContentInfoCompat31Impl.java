// Stand-in for a library internal: androidx.core ContentInfoCompat.Compat31Impl.
// Only the members the remaining leftover code calls.
package contentinfo;

public class ContentInfoCompat31Impl {
    public Object p;

    public ContentInfoCompat31Impl(Object wrapped) {
        this.p = wrapped;
    }
}
