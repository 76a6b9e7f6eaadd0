// Stand-in for a library internal: androidx.lifecycle ProcessLifecycleOwner.
// Only the members the remaining leftover code calls.
package lifecycle;

import androidx.lifecycle.Lifecycle;

public class ProcessLifecycleOwner {
    public int p;
    public int o;
    public boolean q;
    public boolean r;
    public Registry t;

    public interface Registry {
        void e(Lifecycle.Event event);
    }
}
