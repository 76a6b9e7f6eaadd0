package androidx.media3.exoplayer.source.preload;

/**
 * Runnable on a ReleasableExecutorSupplier. Kind 0 selects the first static method, every other
 * kind the second.
 */
public final class q_2 implements Runnable {
    public final int o;
    public final PreCacheHelper.ReleasableExecutorSupplier p;

    public q_2(PreCacheHelper.ReleasableExecutorSupplier releasableExecutorSupplier, int kind) {
        this.o = kind;
        this.p = releasableExecutorSupplier;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.o) {
            case 0:
                PreCacheHelper.ReleasableExecutorSupplier.b(this.p);
                break;
            default:
                PreCacheHelper.ReleasableExecutorSupplier.a(this.p);
                break;
        }
    }
}
