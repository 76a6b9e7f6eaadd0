// Stand-in for a library internal: datastore's wrapped Flow.
// Only the members the remaining leftover code calls.
package datastore;

public interface WrappedFlow {
    Object h(coroutines.FlowCollector collector, kotlin.coroutines.Continuation<?> continuation);
}
