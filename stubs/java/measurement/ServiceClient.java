// Stand-in for a library internal: GMS measurement service client (zzlf).
// Only the members the remaining leftover code calls.
package measurement;

import android.content.ComponentName;

public class ServiceClient {
    public Object runtime;

    public static void onServiceDisconnected(ServiceClient client, ComponentName name) {}

    public void checkOnWorkerThread() {}
    public void checkInitialized() {}

    public boolean usesRemoteService() {
        return false;
    }

    public Object buildAppMetadata(boolean forUpload) {
        return null;
    }

    /**
     * Runs at once; the library client waits for a service connection.
     */
    public void runOnService(Runnable task) {
        task.run();
    }
}
