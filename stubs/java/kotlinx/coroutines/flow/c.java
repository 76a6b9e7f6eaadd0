// Stand-in for a library internal: kotlinx.coroutines Flow (minified).
// Only the members the remaining leftover code calls.
package kotlinx.coroutines.flow;

public interface c {
    Object h(d_2 collector, kotlin.coroutines.Continuation<?> continuation);
}
