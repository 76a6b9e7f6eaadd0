// Stand-in for a library internal: Firebase components Deferred.
// Only the members the remaining leftover code calls.
package app.provider;

public interface DeferredValueSource {
}
