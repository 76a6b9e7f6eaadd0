/*
 * One static hook over an ads loader, its ads media source and a timeline, called on the abstract
 * class itself rather than on an instance.
 */
package androidx.media3.exoplayer.source.ads;

import androidx.media3.common.Timeline;

public abstract class AdsLoaderDefaults {
    /**
     * Always returns false, whatever loader, source or timeline is passed in.
     */
    public static boolean handleContentTimelineChanged(AdsLoader adsLoader, AdsMediaSource adsMediaSource, Timeline timeline) {
        return false;
    }
}
