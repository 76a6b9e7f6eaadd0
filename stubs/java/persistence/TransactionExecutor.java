// Stand-in for a library internal: datatransport SynchronizationGuard (critical sections).
// Only the members the remaining leftover code calls.
package persistence;

public interface TransactionExecutor {
    void runSynchronized(Runnable section);
}
