package androidx.media3.exoplayer.source.preload;

import android.content.Context;

import com.google.common.base.Supplier;

/**
 * Supplier over one Context. Kind 0 goes to MediaSourceFactorySupplier; 1 and all other values go
 * to two different Builder methods.
 */
public final class g implements Supplier {
    public final int o;
    public final Context p;

    public g(Context context, int kind) {
        this.o = kind;
        this.p = context;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        switch (this.o) {
            case 0:
                return DefaultPreloadManager.MediaSourceFactorySupplier.a(this.p);
            case 1:
                return DefaultPreloadManager.Builder.a(this.p);
            default:
                return DefaultPreloadManager.Builder.d(this.p);
        }
    }
}
