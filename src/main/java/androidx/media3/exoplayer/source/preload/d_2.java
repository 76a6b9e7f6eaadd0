package androidx.media3.exoplayer.source.preload;

/**
 * Kind 0 expects a DefaultPreloadManager target, any other kind a PreCacheHelper. The cast happens
 * in run.
 */
public final class d_2 implements Runnable {
    public final int o;
    public final Object p;

    public d_2(int kind, Object target) {
        this.o = kind;
        this.p = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.o) {
            case 0:
                DefaultPreloadManager.m((DefaultPreloadManager) this.p);
                break;
            default:
                PreCacheHelper.a((PreCacheHelper) this.p);
                break;
        }
    }
}
