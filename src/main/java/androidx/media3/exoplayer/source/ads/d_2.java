package androidx.media3.exoplayer.source.ads;

import androidx.media3.common.g0_2;
import androidx.media3.exoplayer.source.MediaSource;

import com.google.common.collect.V_2;

import java.io.IOException;

/**
 * Runnable carrying an untyped target, payload and cause. The kind decides which static call
 * receives them after casting.
 */
public final class d_2 implements Runnable {
    public final int o;
    public final Object p;
    public final Object q;
    public final Object r;

    public d_2(Object target, Object payload, Object cause, int kind) {
        this.o = kind;
        this.p = target;
        this.q = payload;
        this.r = cause;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.o) {
            case 0:
                AdsMediaSource.AdPrepareListener.a((AdsMediaSource.AdPrepareListener) this.p, (MediaSource.MediaPeriodId) this.q, (IOException) this.r);
                break;
            // Every kind other than 0 takes this branch. A wrongly typed argument fails with
            // ClassCastException only when run executes.
            default:
                ServerSideAdInsertionMediaSource.a((ServerSideAdInsertionMediaSource) this.p, (V_2) this.q, (g0_2) this.r);
                break;
        }
    }
}
