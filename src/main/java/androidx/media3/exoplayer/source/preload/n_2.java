package androidx.media3.exoplayer.source.preload;

import events.ListenerAction;

import androidx.media3.common.g0_2;

/**
 * Kind 0 pairs a DownloadCallback with a ListenerAction; any other kind pairs a PreloadMediaSource
 * with a g0_2. Casts happen in run.
 */
public final class n_2 implements Runnable {
    public final int o;
    public final Object p;
    public final Object q;

    public n_2(Object target, int kind, Object payload) {
        this.o = kind;
        this.p = target;
        this.q = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.o) {
            case 0:
                PreCacheHelper.DownloadCallback.b((PreCacheHelper.DownloadCallback) this.p, (ListenerAction) this.q);
                break;
            default:
                PreloadMediaSource.f((PreloadMediaSource) this.p, (g0_2) this.q);
                break;
        }
    }
}
