// Stand-in for a library internal: kotlin.coroutines Continuation (minified).
// Only the members the remaining leftover code calls.
package h3;

public interface c {
}
