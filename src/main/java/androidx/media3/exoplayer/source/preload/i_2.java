package androidx.media3.exoplayer.source.preload;

import com.google.common.base.Predicate;

/**
 * Stateless predicate over PreloadStatus values. The cast happens before the switch, so a wrong
 * type fails for every kind.
 */
public final class i_2 implements Predicate {
    public final int o;

    public i_2(int kind) {
        this.o = kind;
    }

    @Override // com.google.common.base.Predicate
    public final boolean apply(Object value) {
        int kind = this.o;
        DefaultPreloadManager.PreloadStatus preloadStatus = (DefaultPreloadManager.PreloadStatus) value;
        switch (kind) {
            case 0:
                return DefaultPreloadManager.PreloadMediaSourceControl.g(preloadStatus);
            case 1:
                return DefaultPreloadManager.PreloadMediaSourceControl.a(preloadStatus);
            default:
                return DefaultPreloadManager.k(preloadStatus);
        }
    }
}
