package androidx.media3.exoplayer.source.preload;

/**
 * Three branches on one PreloadMediaSource: kinds 0 and 1 are explicit, and every other value
 * shares the last.
 */
public final class s_2 implements Runnable {
    public final int o;
    public final PreloadMediaSource p;

    public s_2(PreloadMediaSource preloadMediaSource, int kind) {
        this.o = kind;
        this.p = preloadMediaSource;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.o) {
            case 0:
                PreloadMediaSource.b(this.p);
                break;
            case 1:
                PreloadMediaSource.c(this.p);
                break;
            default:
                PreloadMediaSource.d(this.p);
                break;
        }
    }
}
