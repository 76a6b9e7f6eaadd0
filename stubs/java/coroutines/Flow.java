// Stand-in for a library internal: kotlinx.coroutines Flow.
// Only the members the remaining leftover code calls.
package coroutines;

public interface Flow {
    Object h(FlowCollector collector, kotlin.coroutines.Continuation<?> continuation);
}
