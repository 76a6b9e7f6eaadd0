// Stand-in for a library internal: datatransport Uploader's clean-up section.
// Only the members the remaining leftover code calls.
package sync;

import persistence.WorkerConfig;

public class CleanUpTask implements Runnable {
    public final int kind;
    public final WorkerConfig config;

    public CleanUpTask(int kind, WorkerConfig config) {
        this.kind = kind;
        this.config = config;
    }

    @Override
    public void run() {
    }
}
