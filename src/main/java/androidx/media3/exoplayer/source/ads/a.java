package androidx.media3.exoplayer.source.ads;

import androidx.media3.common.Timeline;

public abstract class a {
    /**
     * Always returns false, whatever loader, source or info is passed in.
     */
    public static boolean a(AdsLoader adsLoader, AdsMediaSource adsMediaSource, Timeline info) {
        return false;
    }
}
