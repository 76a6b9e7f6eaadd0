package androidx.media3.exoplayer.source.preload;

import com.google.common.base.Predicate;

/**
 * Predicate comparing a fixed PreloadStatus with each tested value. Kinds 0 to 2 go to
 * PreCacheHelperListener; 3 to 5 and every other value go to PreloadMediaSourceControl.
 */
public final class h_2 implements Predicate {
    public final int o;
    public final DefaultPreloadManager.PreloadStatus p;

    public h_2(DefaultPreloadManager.PreloadStatus preloadStatus, int kind) {
        this.o = kind;
        this.p = preloadStatus;
    }

    @Override // com.google.common.base.Predicate
    public final boolean apply(Object other) {
        switch (this.o) {
            case 0:
                return DefaultPreloadManager.PreCacheHelperListener.c(this.p, (DefaultPreloadManager.PreloadStatus) other);
            case 1:
                return DefaultPreloadManager.PreCacheHelperListener.b(this.p, (DefaultPreloadManager.PreloadStatus) other);
            case 2:
                return DefaultPreloadManager.PreCacheHelperListener.a(this.p, (DefaultPreloadManager.PreloadStatus) other);
            case 3:
                return DefaultPreloadManager.PreloadMediaSourceControl.c(this.p, (DefaultPreloadManager.PreloadStatus) other);
            case 4:
                return DefaultPreloadManager.PreloadMediaSourceControl.d(this.p, (DefaultPreloadManager.PreloadStatus) other);
            case 5:
                return DefaultPreloadManager.PreloadMediaSourceControl.b(this.p, (DefaultPreloadManager.PreloadStatus) other);
            default:
                return DefaultPreloadManager.PreloadMediaSourceControl.f(this.p, (DefaultPreloadManager.PreloadStatus) other);
        }
    }
}
