// Stand-in for a library internal: kotlin.coroutines.Continuation as datastore takes it.
// Only the members the remaining leftover code calls.
package coroutines;

public interface Continuation<T> {
}
