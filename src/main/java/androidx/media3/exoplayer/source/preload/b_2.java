package androidx.media3.exoplayer.source.preload;

import events.ListenerEvent;

/**
 * Serves two roles. As a ListenerEvent it casts its target to PreloadException; as an invalidation
 * listener it casts it to BasePreloadManager. Build it with the target type that matches its use.
 */
public final class b_2 implements ListenerEvent, RankingDataComparator.InvalidationListener {
    public final int o;
    public final Object p;

    public b_2(int kind, Object target) {
        this.o = kind;
        this.p = target;
    }

    @Override // events.ListenerEvent
    public final void invoke(Object listener) {
        switch (this.o) {
            case 0:
                BasePreloadManager.b((PreloadException) this.p, (PreloadManagerListener) listener);
                break;
            default:
                BasePreloadManager.g((PreloadException) this.p, (PreloadManagerListener) listener);
                break;
        }
    }

    @Override // androidx.media3.exoplayer.source.preload.RankingDataComparator.InvalidationListener
    public final void onRankingDataComparatorInvalidated() {
        BasePreloadManager basePreloadManager = (BasePreloadManager) this.p;
        basePreloadManager.invalidate();
    }
}
