// Stand-in for a library internal: Glide's ResourceRecycler.ResourceRecyclerCallback, the
// main-looper Handler.Callback that recycles a Resource posted to it as message 1.
// Only the members the remaining leftover code calls (app/tv/handlers/CatalogPageCallback).
package tasks;

import android.os.Handler;
import android.os.Message;

public final class PostedTaskCallback implements Handler.Callback {
    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1) {
            ((com.bumptech.glide.load.engine.Resource<?>) message.obj).recycle();
            return true;
        }
        return false;
    }
}
