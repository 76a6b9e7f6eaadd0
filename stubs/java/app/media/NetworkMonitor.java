// Stand-in for a library internal: media3 NetworkTypeObserver.
// Only the members the remaining leftover code calls.
package app.media;

import java.util.concurrent.Executor;

public abstract class NetworkMonitor {
    public Executor callbackExecutor;

    public abstract void updateConnectionType(int networkType);
}
