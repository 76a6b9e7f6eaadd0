// Stand-in for a library internal: datatransport WorkScheduler.
// Only the members the remaining leftover code calls.
package sync;

import transport.TransportContext;

public interface RetryPolicy {
    void scheduleRetry(TransportContext event, int attempt, boolean force);
}
