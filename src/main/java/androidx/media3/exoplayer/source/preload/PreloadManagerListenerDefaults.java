/*
 * Static forms of the preload manager's two callbacks, each taking the listener followed by either
 * the item or the PreloadException.
 */
package androidx.media3.exoplayer.source.preload;

import androidx.media3.common.MediaItem;

/**
 * Both methods have empty bodies and ignore their arguments.
 */
public abstract class PreloadManagerListenerDefaults {
    public static void onCompleted(PreloadManagerListener preloadManagerListener, MediaItem item) {
    }

    public static void onError(PreloadManagerListener preloadManagerListener, PreloadException preloadException) {
    }
}
