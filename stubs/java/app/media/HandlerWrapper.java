// Stand-in for a library internal: media3 HandlerWrapper.
// Only the members the remaining leftover code calls.
package app.media;

import android.os.Handler;

public class HandlerWrapper {
    public Handler handler;

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }
}
