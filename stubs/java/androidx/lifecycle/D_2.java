// Stand-in for a library internal: androidx.lifecycle ProcessLifecycleOwner (minified).
// Only the members the remaining leftover code calls.
package androidx.lifecycle;

public class D_2 {
    public int p;
    public int o;
    public boolean q;
    public boolean r;
    public Registry t;

    public interface Registry {
        void e(Lifecycle.Event event);
    }
}
