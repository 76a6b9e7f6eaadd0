package androidx.media3.exoplayer.source.preload;

import androidx.media3.common.I_2;
import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.source.MediaSource;

import com.google.common.base.Predicate;

/**
 * Untyped fields whose meaning follows the kind. Kind 0 needs a period callback, MediaPeriod and
 * MediaPeriodId. Other kinds need a BasePreloadManager and an I_2, then a MediaSource (kind 1) or
 * a Predicate (any other).
 */
public final class u_2 implements Runnable {
    public final int o;
    public final Object p;
    public final Object q;
    public final Object r;

    public u_2(Object target, Object payload, Object extra, int kind) {
        this.o = kind;
        this.p = target;
        this.q = payload;
        this.r = extra;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.o) {
            case 0:
                PreloadMediaSource.PreloadMediaPeriodCallback.b((PreloadMediaSource.PreloadMediaPeriodCallback) this.p, (MediaPeriod) this.q, (MediaSource.MediaPeriodId) this.r);
                break;
            case 1:
                BasePreloadManager.e((BasePreloadManager) this.p, (I_2) this.q, (MediaSource) this.r);
                break;
            default:
                BasePreloadManager.c((BasePreloadManager) this.p, (I_2) this.q, (Predicate) this.r);
                break;
        }
    }
}
