// Stand-in for a library internal: datatransport Uploader's clean-up section.
// Only the members the remaining leftover code calls.
package tasks;

import persistence.WorkerConfig;

public class SchedulerTask implements Runnable {
    public final int kind;
    public final WorkerConfig config;

    public SchedulerTask(int kind, WorkerConfig config) {
        this.kind = kind;
        this.config = config;
    }

    @Override
    public void run() {
    }
}
