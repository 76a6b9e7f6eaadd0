// Stand-in for a library internal: kotlinx.coroutines NULL symbol.
// Only the members the remaining leftover code calls.
package coroutines;

public final class NullSurrogate {
    public static final Object NULL = new Object();

    private NullSurrogate() {}
}
