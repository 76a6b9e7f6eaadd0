// Stand-in for a library internal: a library ThreadFactory.
// Only the members the remaining leftover code calls.
package threading;

import java.util.concurrent.ThreadFactory;

public class WorkerThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable);
    }
}
