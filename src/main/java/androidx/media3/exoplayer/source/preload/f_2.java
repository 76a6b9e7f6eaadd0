package androidx.media3.exoplayer.source.preload;

import androidx.media3.exoplayer.LoadControl;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.upstream.BandwidthMeter;

import com.google.common.base.Supplier;

/**
 * Supplier whose argument type depends on kind: 0 needs a LoadControl, 1 a RenderersFactory,
 * anything else a BandwidthMeter. Each get call invokes the builder method again.
 */
public final class f_2 implements Supplier {
    public final int o;
    public final Object p;

    public f_2(int kind, Object target) {
        this.o = kind;
        this.p = target;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        switch (this.o) {
            case 0:
                return DefaultPreloadManager.Builder.c((LoadControl) this.p);
            case 1:
                return DefaultPreloadManager.Builder.e((RenderersFactory) this.p);
            default:
                return DefaultPreloadManager.Builder.b((BandwidthMeter) this.p);
        }
    }
}
