/*
 * Filters decoder lookups for the player's renderers, hiding the Dolby Vision decoders for kind 8
 * and handing every other lookup to the wrapped selector.
 */
package codec;

import androidx.media3.common.MimeTypes;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import java.util.Collections;
import java.util.List;

/**
 * Wraps the player's codec selector for DecoderFallbackRenderersFactory. Kind 8 is the Dolby Vision
 * retry: no decoder is offered for video/dolby-vision, so the video renderer falls back to the
 * HEVC or AVC decoder for the stream's base layer. Every other MIME type is passed to the wrapped
 * selector unchanged.
 */
public final class CodecSelectorWrapper implements MediaCodecSelector {

    public final int kind;
    public final MediaCodecSelector selector;

    public CodecSelectorWrapper(int kind, MediaCodecSelector selector) {
        this.kind = kind;
        this.selector = selector;
    }

    @Override
    public final List<MediaCodecInfo> getDecoderInfos(String mimeType, boolean requiresSecureDecoder,
            boolean requiresTunnelingDecoder) throws MediaCodecUtil.DecoderQueryException {
        // Example: kind 8 asking for video/dolby-vision gets an empty list, while kind 8 asking
        // for video/hevc, or any other kind asking for any type, goes to the wrapped selector.
        if (kind == 8 && MimeTypes.VIDEO_DOLBY_VISION.equals(mimeType)) {
            return Collections.emptyList();
        }
        return selector.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
    }
}
