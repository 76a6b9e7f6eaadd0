// Stand-in for a library internal: datatransport Uploader.
// Only the members the remaining leftover code calls.
package sync;

import android.content.Context;

import persistence.WorkerConfig;
import storage.EventStore;
import transport.TransportContext;

public class SyncRunner {
    public Context context;
    public EventStore eventStore;
    public WorkerConfig workerConfig;
    public RetryPolicy retryPolicy;
    public Object statsStore;

    public void deliver(TransportContext event, int attempt) {
    }
}
