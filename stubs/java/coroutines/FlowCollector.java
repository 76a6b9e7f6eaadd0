// Stand-in for a library internal: kotlinx.coroutines FlowCollector.
// Only the members the remaining leftover code calls.
package coroutines;

public interface FlowCollector {
}
