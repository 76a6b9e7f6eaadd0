// Stand-in for a library internal: datatransport SynchronizationGuard.
// Only the members the remaining leftover code calls.
package sync;

public interface SyncGuard {
}
