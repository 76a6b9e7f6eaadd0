// Stand-in for a library internal: kotlinx.coroutines StateFlowImpl.
// Only the members the remaining leftover code calls.
package coroutines;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class StateFlowImpl {
    public static final AtomicReferenceFieldUpdater<StateFlowImpl, Object> s =
            AtomicReferenceFieldUpdater.newUpdater(StateFlowImpl.class, Object.class, "state");
    public volatile Object state;

    public StateFlowImpl(Object initialState) {
        this.state = initialState;
    }

    public boolean b(Object expect, Object update) {
        // Identity swap; StateFlowImpl compares by equals and resumes collectors.
        return s.compareAndSet(this, expect, update);
    }
}
