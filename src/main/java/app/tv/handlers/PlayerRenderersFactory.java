/*
 * Keeps every other DefaultRenderersFactory behavior and changes only how the player's audio sink
 * is built.
 */
package app.tv.handlers;

import android.content.Context;

import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;

/**
 * Custom RenderersFactory whose audio sink disables float output and
 * AudioTrack playback params.
 */
public final class PlayerRenderersFactory extends DefaultRenderersFactory {

  public PlayerRenderersFactory(Context ctx) {
    super(ctx);
  }

  @Override
  public final AudioSink buildAudioSink(Context context, boolean enableFloatOutput, boolean enableAudioTrackPlaybackParams) {
    // The incoming flags are ignored, so both settings are always false, whatever the caller
    // requests.
    return new DefaultAudioSink.Builder(context)
        .setEnableFloatOutput(false)
        .setEnableAudioTrackPlaybackParams(false)
        .build();
  }
}
