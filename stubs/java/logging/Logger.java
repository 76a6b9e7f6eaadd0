// Stand-in for a library internal: Lottie logcat logger.
// Only the members the remaining leftover code calls.
package logging;

public final class Logger {
    private Logger() {}

    public static void trace() {}

    public static void warning(String message) {
        android.util.Log.w("LOTTIE", message);
    }
}
