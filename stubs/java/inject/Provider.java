// Stand-in for a library internal: javax.inject.Provider (Dagger).
// Only the members the remaining leftover code calls.
package inject;

public interface Provider {
    Object get();
}
