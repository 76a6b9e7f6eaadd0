// Stand-in for a library internal: OkHttp okhttp3.internal.concurrent.TaskRunner.
// Only the members the remaining leftover code calls.
package taskqueue;

import java.util.logging.Logger;

public abstract class WorkRunner {
    public static final Logger logger = Logger.getLogger(WorkRunner.class.getName());
    public Backend backend;

    public abstract Task nextTask();

    public static void runTask(WorkRunner runner, Task task) {
        // Drops the returned delay; OkHttp reschedules the task with it.
        task.runOnce();
    }

    public static class Backend {
        public java.util.concurrent.Executor executor;
    }

    public static class Queue {
        public WorkRunner runner;
    }

    public abstract static class Task {
        public Queue queue;

        public abstract long runOnce();
    }
}
