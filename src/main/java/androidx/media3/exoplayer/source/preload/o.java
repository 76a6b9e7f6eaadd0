package androidx.media3.exoplayer.source.preload;

/**
 * Runnable tying one callback to one task. Kind 0 and every other kind reach different static
 * DownloadCallback methods.
 */
public final class o implements Runnable {
    public final int o;
    public final PreCacheHelper.DownloadCallback p;
    public final PreCacheHelper.Task q;

    public o(PreCacheHelper.DownloadCallback downloadCallback, PreCacheHelper.Task task, int kind) {
        this.o = kind;
        this.p = downloadCallback;
        this.q = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.o) {
            case 0:
                PreCacheHelper.DownloadCallback.d(this.p, this.q);
                break;
            default:
                PreCacheHelper.DownloadCallback.g(this.p, this.q);
                break;
        }
    }
}
