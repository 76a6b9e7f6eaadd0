// Stand-in for a library internal: OkHttp TaskLogger (R8 outlined log helpers).
// Only the members the remaining leftover code calls.
package taskqueue;

public final class TaskLogger {
    private TaskLogger() {}

    public static void a(Object task, Object queue, String message) {
        java.util.logging.Logger.getLogger("okhttp3.internal.concurrent.TaskRunner").fine(queue + " " + message + ": " + task);
    }

    public static String g(long nanos) {
        // Truncates to whole ms; OkHttp rounds and picks s, ms or µs.
        return (nanos / 1000000L) + " ms";
    }
}
