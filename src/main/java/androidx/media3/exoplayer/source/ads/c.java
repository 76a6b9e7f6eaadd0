package androidx.media3.exoplayer.source.ads;

/**
 * Runnable that forwards to one of two static AdsMediaSource methods: kind 0 picks the first, any
 * other value picks the second.
 */
public final class c implements Runnable {
    public final int o;
    public final AdsMediaSource p;
    public final AdsMediaSource.ComponentListener q;

    public c(AdsMediaSource adsMediaSource, AdsMediaSource.ComponentListener componentListener, int kind) {
        this.o = kind;
        this.p = adsMediaSource;
        this.q = componentListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.o) {
            case 0:
                AdsMediaSource.b(this.p, this.q);
                break;
            default:
                AdsMediaSource.e(this.p, this.q);
                break;
        }
    }
}
