// Stand-in for a library internal: kotlinx.coroutines StateFlowImpl (minified).
// Only the members the remaining leftover code calls.
package kotlinx.coroutines.flow;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class B_2 {
    public static final AtomicReferenceFieldUpdater<B_2, Object> s =
            AtomicReferenceFieldUpdater.newUpdater(B_2.class, Object.class, "state");
    public volatile Object state;

    public B_2(Object initialState) {
        this.state = initialState;
    }

    public boolean b(Object expect, Object update) {
        return s.compareAndSet(this, expect, update);
    }
}
