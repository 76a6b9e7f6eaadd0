// Stand-in for a library internal: media3 NetworkTypeObserver.Receiver.
// Only the members the remaining leftover code calls.
package app.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReceiverCallback extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public ReceiverCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {}
}
