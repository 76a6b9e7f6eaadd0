// Stand-in for a library internal: androidx.core HandlerCompat.
// Only the members the remaining leftover code calls.
package app.support;

import android.os.Handler;
import android.os.Looper;

public final class AsyncHandlers {
    private AsyncHandlers() {}

    public static Handler create(Looper looper) {
        return Handler.createAsync(looper);
    }
}
