// Stand-in for a library internal: kotlin.coroutines.intrinsics.CoroutineSingletons (minified).
// Only the members the remaining leftover code calls.
package kotlin.coroutines.intrinsics;

public enum a {
    COROUTINE_SUSPENDED, UNDECIDED, RESUMED
}
