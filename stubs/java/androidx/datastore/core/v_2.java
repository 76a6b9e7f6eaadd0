// Stand-in for a library internal: datastore's wrapping FlowCollector (minified).
// Only the members the remaining leftover code calls.
package androidx.datastore.core;

public class v_2 implements kotlinx.coroutines.flow.d_2 {
    public final kotlinx.coroutines.flow.d_2 downstream;

    public v_2(kotlinx.coroutines.flow.d_2 downstream) {
        this.downstream = downstream;
    }
}
