package androidx.media3.exoplayer.source.ads;

import androidx.media3.datasource.DataSpec;

/**
 * Every method here has an empty body, so calling any of them has no effect.
 */
public abstract class b_2 {
    public static void a(AdsLoader.EventListener eventListener) {
    }

    public static void b(AdsLoader.EventListener eventListener, AdsMediaSource.AdLoadException adLoadException, DataSpec dataSpec) {
    }

    public static void c(AdsLoader.EventListener eventListener, androidx.media3.common.AdPlaybackState adMediaInfo) {
    }

    public static void d(AdsLoader.EventListener eventListener) {
    }
}
