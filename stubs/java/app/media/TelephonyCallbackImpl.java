// Stand-in for a library internal: media3 NetworkTypeObserver display-info callback.
// Only the members the remaining leftover code calls.
package app.media;

import android.telephony.TelephonyCallback;

public class TelephonyCallbackImpl extends TelephonyCallback {
    public final NetworkMonitor monitor;

    public TelephonyCallbackImpl(NetworkMonitor monitor) {
        this.monitor = monitor;
    }
}
