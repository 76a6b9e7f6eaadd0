package androidx.media3.exoplayer.source.preload;

import androidx.media3.exoplayer.source.MediaPeriod;

/**
 * Runnable passing one period callback and one MediaPeriod to one of two static methods. Kind 0
 * picks the first, any other value the second.
 */
public final class v_2 implements Runnable {
    public final int o;
    public final PreloadMediaSource.PreloadMediaPeriodCallback p;
    public final MediaPeriod q;

    public v_2(PreloadMediaSource.PreloadMediaPeriodCallback preloadMediaPeriodCallback, MediaPeriod mediaPeriod, int kind) {
        this.o = kind;
        this.p = preloadMediaPeriodCallback;
        this.q = mediaPeriod;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.o) {
            case 0:
                PreloadMediaSource.PreloadMediaPeriodCallback.c(this.p, this.q);
                break;
            default:
                PreloadMediaSource.PreloadMediaPeriodCallback.a(this.p, this.q);
                break;
        }
    }
}
