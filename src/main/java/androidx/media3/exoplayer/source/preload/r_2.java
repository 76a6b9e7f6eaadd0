package androidx.media3.exoplayer.source.preload;

import androidx.media3.common.MediaItem;

/**
 * Both methods have empty bodies and ignore their arguments.
 */
public abstract class r_2 {
    public static void a(PreloadManagerListener preloadManagerListener, MediaItem item) {
    }

    public static void b(PreloadManagerListener preloadManagerListener, PreloadException preloadException) {
    }
}
