package androidx.media3.exoplayer.source.preload;

import events.ListenerEvent;

/**
 * Listener event that hands the held MediaSourceHolder and each listener to one of two static
 * methods. Kind 0 selects the first.
 */
public final class c implements ListenerEvent {
    public final int o;
    public final BasePreloadManager.MediaSourceHolder p;

    public c(BasePreloadManager.MediaSourceHolder mediaSourceHolder, int kind) {
        this.o = kind;
        this.p = mediaSourceHolder;
    }

    @Override // events.ListenerEvent
    public final void invoke(Object listener) {
        switch (this.o) {
            case 0:
                BasePreloadManager.f(this.p, (PreloadManagerListener) listener);
                break;
            default:
                BasePreloadManager.d(this.p, (PreloadManagerListener) listener);
                break;
        }
    }
}
