package androidx.media3.exoplayer.source.preload;

import androidx.media3.common.MediaItem;

import java.io.IOException;

/**
 * All four methods have empty bodies, so each call returns without effect.
 */
public abstract class p_2 {
    public static void a(PreCacheHelper.Listener listener, MediaItem item, IOException error) {
    }

    public static void b(PreCacheHelper.Listener listener, MediaItem item, long current, long total, float fraction) {
    }

    public static void c(PreCacheHelper.Listener listener, MediaItem item, IOException error) {
    }

    public static void d(PreCacheHelper.Listener listener, MediaItem item, MediaItem otherItem) {
    }
}
