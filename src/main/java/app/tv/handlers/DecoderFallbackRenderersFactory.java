/*
 * Renderers factory that changes only how video renderers are built. It wraps the codec selector
 * it is given in a CodecSelectorWrapper, then lets the default factory build the video renderers
 * and append them to the output list. Audio, text and other renderers are built by the inherited
 * methods with the selector they receive, unwrapped.
 */
package app.tv.handlers;

import android.content.Context;
import android.os.Handler;

import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import codec.CodecSelectorWrapper;

import java.util.ArrayList;

public final class DecoderFallbackRenderersFactory extends DefaultRenderersFactory {

    public DecoderFallbackRenderersFactory(Context context) {
        super(context);
    }

    @Override
    public void buildVideoRenderers(
        Context context,
        int extensionRendererMode,
        MediaCodecSelector mediaCodecSelector,
        boolean enableDecoderFallback,
        Handler eventHandler,
        VideoRendererEventListener eventListener,
        long allowedVideoJoiningTimeMs,
        ArrayList<Renderer> out
    ) {
        
        // The wrapper must replace the selector before super runs, because the default
        // implementation uses the selector it is passed while creating the video renderers.
        CodecSelectorWrapper wrappedSelector = new CodecSelectorWrapper(8, mediaCodecSelector);
        super.buildVideoRenderers(
            context, extensionRendererMode, wrappedSelector,
            enableDecoderFallback, eventHandler, eventListener,
            allowedVideoJoiningTimeMs, out);
    }

}
