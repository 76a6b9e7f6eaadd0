// Stand-in for a library internal: OkHttp TaskLogger (R8 outlined log helpers).
// Only the members the remaining leftover code calls.
package com.google.android.gms.internal.measurement;

public final class w1 {
    private w1() {}

    public static void a(Object task, Object queue, String message) {
        java.util.logging.Logger.getLogger("okhttp3.internal.concurrent.TaskRunner").fine(queue + " " + message + ": " + task);
    }

    public static String g(long nanos) {
        return (nanos / 1000000L) + " ms";
    }
}
