package androidx.media3.exoplayer.source.ads;

import androidx.media3.common.g0_2;
import androidx.media3.exoplayer.source.MediaSource;

/**
 * Runnable with three call targets chosen by kind: 0, 1, and anything else. Casts happen in run,
 * so a mismatched payload fails there.
 */
public final class e_2 implements Runnable {
    public final int o;
    public final Object p;
    public final Object q;

    public e_2(Object target, int kind, Object payload) {
        this.o = kind;
        this.p = target;
        this.q = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.o) {
            case 0:
                AdsMediaSource.AdPrepareListener.b((AdsMediaSource.AdPrepareListener) this.p, (MediaSource.MediaPeriodId) this.q);
                break;
            case 1:
                AdsMediaSource.ComponentListener.a((AdsMediaSource.ComponentListener) this.p, (androidx.media3.common.c) this.q);
                break;
            default:
                AdsMediaSource.c((AdsMediaSource) this.p, (g0_2) this.q);
                break;
        }
    }
}
