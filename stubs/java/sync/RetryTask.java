// Stand-in for a library internal: datatransport Uploader's reschedule section.
// Only the members the remaining leftover code calls.
package sync;

import transport.TransportContext;

public class RetryTask implements Runnable {
    public final SyncRunner runner;
    public final int attempt;
    public final TransportContext event;

    public RetryTask(SyncRunner runner, int attempt, TransportContext event) {
        this.runner = runner;
        this.attempt = attempt;
        this.event = event;
    }

    @Override
    public void run() {
    }
}
