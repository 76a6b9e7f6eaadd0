// Stand-in for a library internal: androidx.core ExecutorCompat close helper.
// Only the members the remaining leftover code calls.
package compat;

import java.util.concurrent.ExecutorService;

public final class CloseCompat {
    private CloseCompat() {}

    public static void closeExecutor(ExecutorService executor) {
        executor.shutdown();
    }
}
