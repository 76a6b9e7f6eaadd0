// Stand-in for a library internal: datatransport SynchronizationGuard.CriticalSection.
// Only the members the remaining leftover code calls.
package app.storage;

public interface StorageTask {
    Object execute();
}
