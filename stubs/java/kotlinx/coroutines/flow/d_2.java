// Stand-in for a library internal: kotlinx.coroutines FlowCollector (minified).
// Only the members the remaining leftover code calls.
package kotlinx.coroutines.flow;

public interface d_2 {
}
