/*
 * Static forms of four pre-cache callbacks, each taking the listener first and then a MediaItem.
 * Two carry an IOException for that item, one carries the progress counts with a fraction, and one
 * carries a second MediaItem.
 */
package androidx.media3.exoplayer.source.preload;

import androidx.media3.common.MediaItem;

import java.io.IOException;

/**
 * All four methods have empty bodies, so each call returns without effect.
 */
public abstract class PreCacheListenerDefaults {
    public static void onDownloadError(PreCacheHelper.Listener listener, MediaItem item, IOException error) {
    }

    public static void onPreCacheProgress(PreCacheHelper.Listener listener, MediaItem item, long current, long total, float fraction) {
    }

    public static void onPrepareError(PreCacheHelper.Listener listener, MediaItem item, IOException error) {
    }

    public static void onPrepared(PreCacheHelper.Listener listener, MediaItem item, MediaItem otherItem) {
    }
}
