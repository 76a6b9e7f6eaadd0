// Stand-in for a library internal: R8's synthetic backport of ExecutorService.close() (no library class holds it).
// Only the members the remaining leftover code calls.
package compat;

import java.util.concurrent.ExecutorService;

public final class CloseCompat {
    private CloseCompat() {}

    public static void closeExecutor(ExecutorService executor) {
        // Skips awaiting termination, unlike ExecutorService.close().
        executor.shutdown();
    }
}
