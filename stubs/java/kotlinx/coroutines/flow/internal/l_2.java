// Stand-in for a library internal: kotlinx.coroutines NULL symbol (minified).
// Only the members the remaining leftover code calls.
package kotlinx.coroutines.flow.internal;

public final class l_2 {
    public static final Object a_2 = new Object();

    private l_2() {}
}
