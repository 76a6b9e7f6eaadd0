// Stand-in for a library internal: datastore's wrapping FlowCollector.
// Only the members the remaining leftover code calls.
package datastore;

public class WrappingFlowCollector implements coroutines.FlowCollector {
    public final coroutines.FlowCollector downstream;

    public WrappingFlowCollector(coroutines.FlowCollector downstream) {
        this.downstream = downstream;
    }
}
