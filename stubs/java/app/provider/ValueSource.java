// Stand-in for a library internal: Firebase components Provider.
// Only the members the remaining leftover code calls.
package app.provider;

public interface ValueSource {
    Object get();
}
