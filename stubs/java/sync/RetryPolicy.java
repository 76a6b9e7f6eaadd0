// Stand-in for a library internal: datatransport WorkScheduler.
// Only the members the remaining leftover code calls.
package sync;

import transport.TransportEvent;

public interface RetryPolicy {
    void scheduleRetry(TransportEvent event, int attempt, boolean force);
}
