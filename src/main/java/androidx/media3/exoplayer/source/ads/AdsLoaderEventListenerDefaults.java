/*
 * Static forms of four ads event callbacks. Each takes the listener as its first argument,
 * followed by that event's data, such as the load error with its DataSpec or the new
 * AdPlaybackState, so a caller can reach them without an instance.
 */
package androidx.media3.exoplayer.source.ads;

import androidx.media3.datasource.DataSpec;

/**
 * Every method here has an empty body, so calling any of them has no effect.
 */
public abstract class AdsLoaderEventListenerDefaults {
    public static void onAdClicked(AdsLoader.EventListener eventListener) {
    }

    public static void onAdLoadError(AdsLoader.EventListener eventListener, AdsMediaSource.AdLoadException adLoadException, DataSpec dataSpec) {
    }

    public static void onAdPlaybackState(AdsLoader.EventListener eventListener, androidx.media3.common.AdPlaybackState adPlaybackState) {
    }

    public static void onAdTapped(AdsLoader.EventListener eventListener) {
    }
}
