package androidx.media3.exoplayer.source.preload;

import androidx.media3.exoplayer.source.MediaSource;

import com.google.common.base.Predicate;

/**
 * Runnable passing the same manager, source and predicate to one of two BasePreloadManager static
 * methods. Kind 0 picks the first, any other value the second.
 */
public final class a implements Runnable {
    public final int o;
    public final BasePreloadManager p;
    public final MediaSource q;
    public final Predicate r;

    public a(BasePreloadManager basePreloadManager, MediaSource mediaSource, Predicate predicate, int kind) {
        this.o = kind;
        this.p = basePreloadManager;
        this.q = mediaSource;
        this.r = predicate;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.o) {
            case 0:
                BasePreloadManager.a(this.p, this.q, this.r);
                break;
            default:
                BasePreloadManager.h(this.p, this.q, this.r);
                break;
        }
    }
}
