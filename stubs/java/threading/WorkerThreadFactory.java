// Stand-in for a library internal: the ThreadFactory lambda of OkHttp's internal Util.threadFactory(name, daemon), given to TaskRunner.RealBackend (TaggedWrapper kind 2).
// Only the members the remaining leftover code calls.
package threading;

import java.util.concurrent.ThreadFactory;

public class WorkerThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        // Keeps the default name and daemon status; OkHttp sets both.
        return new Thread(runnable);
    }
}
