// Stand-in for a library internal: Firebase components Provider (minified).
// Only the members the remaining leftover code calls.
package h2;

public interface c {
    Object get();
}
