// Stand-in for a library internal: GMS measurement zzio (the measurement runtime).
// Only the members the remaining leftover code calls.
package measurement;

import android.content.Context;
import java.util.concurrent.atomic.AtomicBoolean;

public class MeasurementRuntime {
    public Context context;
    public Scheduler scheduler;
    public Log logger;
    public Preferences preferences;
    public Config config;
    public Frontend frontend;
    public Utils utils;
    public BatchUploader batchUploader;
    public ServiceClient serviceClient;

    public ServiceClient serviceClient() {
        return serviceClient;
    }

    public static void ensureThreadComponent(Object component) {
        if (component == null) throw new IllegalStateException("Component not created");
    }

    public static void ensureComponent(Object component) {
        if (component == null) throw new IllegalStateException("Component not created");
    }

    public static void ensureFrontendComponent(Object component) {
        if (component == null) throw new IllegalStateException("Component not created");
    }

    public static void ensureUploader(Object uploader) {
        if (uploader == null) throw new IllegalStateException("Upload component not created");
    }

    public static class Scheduler {
        /**
         * Runs the task at once on the calling thread; the measurement scheduler queues it to its
         * own worker thread.
         */
        public void post(Runnable task) {
            task.run();
        }

        /**
         * Never throws here; the library's check throws when called off the worker thread.
         */
        public void checkOnWorkerThread() {}
    }

    public static class Channel {
        public void log(String message) {}
        public void logValue(Object value, String message) {}
        public void logValues(Object first, Object second, String message) {}
    }

    public static class Log {
        public Channel debug = new Channel();
        public Channel verbose = new Channel();
        public Channel info = new Channel();
        public Channel warning = new Channel();
        public Channel error = new Channel();
    }

    public static class Preferences {
        public AtomicBoolean backgroundFlag = new AtomicBoolean();
    }

    public static class Config {
        public Object serverConfig;
        public Object configSource;

        public boolean skipsEngagement() {
            return false;
        }

        public boolean isEnabled(String packageName, MeasurementFlags.Flag flag) {
            return Boolean.TRUE.equals(flag.get(null));
        }

        public long getLong(String packageName, MeasurementFlags.Flag flag) {
            return (Long) flag.get(null);
        }
    }

    public static class Frontend {
        public Object runtime;
        public EngagementTimeout pendingTask;

        public void checkOnWorkerThread() {}
        public void checkInitialized() {}
    }

    public static class Utils {
        public void checkOnWorkerThread() {}

        public int serviceVersion() {
            return 0;
        }

        public boolean matchesServer(String packageName, Object serverConfig) {
            return false;
        }

        public long triggerEligibility() {
            return 0L;
        }
    }

    public static class BatchUploader {
        public void schedule(long delayMillis) {}
    }
}
