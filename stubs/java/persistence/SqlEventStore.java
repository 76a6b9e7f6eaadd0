// Stand-in for a library internal: datatransport SQLiteEventStore.
// Only the members the remaining leftover code calls.
package persistence;

import sync.SyncGuard;

public class SqlEventStore implements SyncGuard {
    public void runCritical(Runnable section) {
        section.run();
    }
}
