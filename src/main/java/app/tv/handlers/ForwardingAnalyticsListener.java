/*
 * Listens for Media3 ExoPlayer analytics events and hands almost all of them, with their arguments
 * unchanged, to the AnalyticsListener interface's own default method of the same name and
 * parameter list. The class adds no filtering, reordering or state. The one exception is the
 * four-argument video decoder initialisation callback, which writes the decoder name to the
 * Android info log instead of forwarding. The class has no fields, so calls share no state and
 * nothing here depends on the order in which the player delivers events. Because the class is
 * final, changing how an event is handled means editing the matching method here.
 */
package app.tv.handlers;

import android.util.Log;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.drm.KeyRequestInfo;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

import androidx.media3.common.text.CueGroup;

import java.io.IOException;
import java.util.List;

/**
 * Every callback is final and, except one, hands its arguments unchanged to
 * AnalyticsListener's default method of the same name. Subclasses cannot override any of them, so
 * any change in behaviour has to be made here.
 */
public final class ForwardingAnalyticsListener implements AnalyticsListener {
    /**
     * The call goes through AnalyticsListener.super, which is how Java reaches an interface
     * default method from an implementing class. A plain super call would look in Object instead
     * and would not compile.
     */
    @Override
    public final void onAudioAttributesChanged(EventTime eventTime, AudioAttributes audioAttributes) {
        AnalyticsListener.super.onAudioAttributesChanged(eventTime, audioAttributes);
    }

    /**
     * Codec and sink errors, here and in onAudioSinkError and onVideoCodecError, arrive as plain
     * Exception objects. They are passed on without being logged, wrapped or rethrown by this
     * class.
     */
    @Override
    public final void onAudioCodecError(EventTime eventTime, Exception error) {
        AnalyticsListener.super.onAudioCodecError(eventTime, error);
    }

    @Override
    public final void onAudioDecoderInitialized(EventTime eventTime, String decoderName, long initializationDurationMs) {
        // This three-argument form and the four-argument form below are separate overloads. Each
        // forwards to its own default method, so changing one leaves the other as it is.
        AnalyticsListener.super.onAudioDecoderInitialized(eventTime, decoderName, initializationDurationMs);
    }

    /**
     * This overload carries initializedTimestampMs before initializationDurationMs. Both are long
     * values, so swapping them in the call would still compile and would silently mix the
     * timestamp with the duration.
     */
    @Override
    public final void onAudioDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        AnalyticsListener.super.onAudioDecoderInitialized(eventTime, decoderName, initializedTimestampMs, initializationDurationMs);
    }

    @Override
    public final void onAudioDecoderReleased(EventTime eventTime, String decoderName) {
        AnalyticsListener.super.onAudioDecoderReleased(eventTime, decoderName);
    }

    @Override
    public final void onAudioDisabled(EventTime eventTime, DecoderCounters decoderCounters) {
        AnalyticsListener.super.onAudioDisabled(eventTime, decoderCounters);
    }

    @Override
    public final void onAudioEnabled(EventTime eventTime, DecoderCounters decoderCounters) {
        AnalyticsListener.super.onAudioEnabled(eventTime, decoderCounters);
    }

    @Override
    public final void onAudioInputFormatChanged(EventTime eventTime, Format inputFormat, DecoderReuseEvaluation decoderReuseEvaluation) {
        AnalyticsListener.super.onAudioInputFormatChanged(eventTime, inputFormat, decoderReuseEvaluation);
    }

    /**
     * playoutStartSystemTimeMs is passed through as received. No conversion between clocks or time
     * units happens here.
     */
    @Override
    public final void onAudioPositionAdvancing(EventTime eventTime, long playoutStartSystemTimeMs) {
        AnalyticsListener.super.onAudioPositionAdvancing(eventTime, playoutStartSystemTimeMs);
    }

    @Override
    public final void onAudioSessionIdChanged(EventTime eventTime, int audioSessionId) {
        AnalyticsListener.super.onAudioSessionIdChanged(eventTime, audioSessionId);
    }

    @Override
    public final void onAudioSinkError(EventTime eventTime, Exception error) {
        AnalyticsListener.super.onAudioSinkError(eventTime, error);
    }

    @Override
    public final void onAudioTrackInitialized(EventTime eventTime, AudioSink.AudioTrackConfig audioTrackConfig) {
        AnalyticsListener.super.onAudioTrackInitialized(eventTime, audioTrackConfig);
    }

    @Override
    public final void onAudioTrackReleased(EventTime eventTime, AudioSink.AudioTrackConfig audioTrackConfig) {
        AnalyticsListener.super.onAudioTrackReleased(eventTime, audioTrackConfig);
    }

    /**
     * bufferSize is an int, while bufferSizeMs and elapsedSinceLastFeedMs are both longs. The
     * compiler would not catch a swap of the two longs, so the argument order must keep matching
     * the parameter list.
     */
    @Override
    public final void onAudioUnderrun(EventTime eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        AnalyticsListener.super.onAudioUnderrun(eventTime, bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
    }

    @Override
    public final void onAvailableCommandsChanged(EventTime eventTime, Player.Commands availableCommands) {
        AnalyticsListener.super.onAvailableCommandsChanged(eventTime, availableCommands);
    }

    /**
     * totalLoadTimeMs is an int, while totalBytesLoaded and bitrateEstimate are longs in that
     * order. Nothing is derived from them here, so a zero load time needs no guard.
     */
    @Override
    public final void onBandwidthEstimate(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        AnalyticsListener.super.onBandwidthEstimate(eventTime, totalLoadTimeMs, totalBytesLoaded, bitrateEstimate);
    }

    /**
     * onCues has a CueGroup form and a raw List form. Each one forwards to its own default, so a
     * change made to one affects only the events delivered through that signature.
     */
    @Override
    public final void onCues(EventTime eventTime, CueGroup cueGroup) {
        AnalyticsListener.super.onCues(eventTime, cueGroup);
    }

    @Override
    public final void onCues(EventTime eventTime, List cues) {
        AnalyticsListener.super.onCues(eventTime, cues);
    }

    @Override
    public final void onDeviceInfoChanged(EventTime eventTime, DeviceInfo deviceInfo) {
        AnalyticsListener.super.onDeviceInfoChanged(eventTime, deviceInfo);
    }

    @Override
    public final void onDeviceVolumeChanged(EventTime eventTime, int volume, boolean muted) {
        AnalyticsListener.super.onDeviceVolumeChanged(eventTime, volume, muted);
    }

    /**
     * Downstream format changes and upstream discards, the second at onUpstreamDiscarded, carry
     * only MediaLoadData. It is forwarded without being read.
     */
    @Override
    public final void onDownstreamFormatChanged(EventTime eventTime, MediaLoadData mediaLoadData) {
        AnalyticsListener.super.onDownstreamFormatChanged(eventTime, mediaLoadData);
    }

    @Override
    public final void onDrmKeysLoaded(EventTime eventTime) {
        // The no-argument and KeyRequestInfo forms of this callback go to different default methods.
        // Keep the pairing in step if either signature changes.
        AnalyticsListener.super.onDrmKeysLoaded(eventTime);
    }

    @Override
    public final void onDrmKeysLoaded(EventTime eventTime, KeyRequestInfo keyRequestInfo) {
        AnalyticsListener.super.onDrmKeysLoaded(eventTime, keyRequestInfo);
    }

    @Override
    public final void onDrmKeysRemoved(EventTime eventTime) {
        AnalyticsListener.super.onDrmKeysRemoved(eventTime);
    }

    @Override
    public final void onDrmKeysRestored(EventTime eventTime) {
        AnalyticsListener.super.onDrmKeysRestored(eventTime);
    }

    /**
     * The no-argument and int-state forms of onDrmSessionAcquired are separate overloads. The
     * state value in the second form goes on without any range check.
     */
    @Override
    public final void onDrmSessionAcquired(EventTime eventTime) {
        AnalyticsListener.super.onDrmSessionAcquired(eventTime);
    }

    @Override
    public final void onDrmSessionAcquired(EventTime eventTime, int state) {
        AnalyticsListener.super.onDrmSessionAcquired(eventTime, state);
    }

    @Override
    public final void onDrmSessionManagerError(EventTime eventTime, Exception error) {
        AnalyticsListener.super.onDrmSessionManagerError(eventTime, error);
    }

    @Override
    public final void onDrmSessionReleased(EventTime eventTime) {
        AnalyticsListener.super.onDrmSessionReleased(eventTime);
    }

    /**
     * count is forwarded as given. Zero or negative values are not checked or filtered here.
     */
    @Override
    public final void onDroppedSeeksWhileScrubbing(EventTime eventTime, int count) {
        AnalyticsListener.super.onDroppedSeeksWhileScrubbing(eventTime, count);
    }

    /**
     * No drop rate is computed from droppedFrames and elapsedMs, so an elapsedMs of zero causes no
     * division problem in this class.
     */
    @Override
    public final void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs) {
        AnalyticsListener.super.onDroppedVideoFrames(eventTime, droppedFrames, elapsedMs);
    }

    /**
     * Unlike the other callbacks, onEvents receives the Player and an Events set rather than a
     * single EventTime. It passes both on without checking which events the set contains.
     */
    @Override
    public final void onEvents(Player player, Events events) {
        AnalyticsListener.super.onEvents(player, events);
    }

    /**
     * onIsLoadingChanged and onLoadingChanged below each take an EventTime and a loading flag, and
     * both forward. If handling is added to one, the other still runs only its default.
     */
    @Override
    public final void onIsLoadingChanged(EventTime eventTime, boolean isLoading) {
        AnalyticsListener.super.onIsLoadingChanged(eventTime, isLoading);
    }

    @Override
    public final void onIsPlayingChanged(EventTime eventTime, boolean isPlaying) {
        AnalyticsListener.super.onIsPlayingChanged(eventTime, isPlaying);
    }

    @Override
    public final void onLoadCanceled(
            EventTime eventTime,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData
    ) {
        AnalyticsListener.super.onLoadCanceled(eventTime, loadEventInfo, mediaLoadData);
    }

    @Override
    public final void onLoadCompleted(
            EventTime eventTime,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData
    ) {
        AnalyticsListener.super.onLoadCompleted(eventTime, loadEventInfo, mediaLoadData);
    }

    /**
     * The IOException and the wasCanceled flag reach the default as received. This class neither
     * logs the exception nor rethrows it.
     */
    @Override
    public final void onLoadError(
            EventTime eventTime,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData,
            IOException ioe,
            boolean wasCanceled
    ) {
        AnalyticsListener.super.onLoadError(eventTime, loadEventInfo, mediaLoadData, ioe, wasCanceled);
    }

    @Override
    public final void onLoadStarted(
            EventTime eventTime,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData
    ) {
        AnalyticsListener.super.onLoadStarted(eventTime, loadEventInfo, mediaLoadData);
    }

    /**
     * The retryCount overload of onLoadStarted is separate from the three-argument form above it.
     * Each forwards to its own default.
     */
    @Override
    public final void onLoadStarted(
            EventTime eventTime,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData,
            int retryCount
    ) {
        AnalyticsListener.super.onLoadStarted(eventTime, loadEventInfo, mediaLoadData, retryCount);
    }

    @Override
    public final void onLoadingChanged(EventTime eventTime, boolean isLoading) {
        AnalyticsListener.super.onLoadingChanged(eventTime, isLoading);
    }

    @Override
    public final void onMaxSeekToPreviousPositionChanged(EventTime eventTime, long maxSeekToPreviousPositionMs) {
        AnalyticsListener.super.onMaxSeekToPreviousPositionChanged(eventTime, maxSeekToPreviousPositionMs);
    }

    @Override
    public final void onMediaItemTransition(EventTime eventTime, MediaItem mediaItem, int reason) {
        AnalyticsListener.super.onMediaItemTransition(eventTime, mediaItem, reason);
    }

    @Override
    public final void onMediaMetadataChanged(EventTime eventTime, MediaMetadata mediaMetadata) {
        AnalyticsListener.super.onMediaMetadataChanged(eventTime, mediaMetadata);
    }

    @Override
    public final void onMetadata(EventTime eventTime, Metadata metadata) {
        AnalyticsListener.super.onMetadata(eventTime, metadata);
    }

    /**
     * onPlayWhenReadyChanged, onPlaybackStateChanged and onPlayerStateChanged all carry parts of
     * the same player state. Each forwards independently, so any handling added to one must be
     * mirrored in the others to see every report.
     */
    @Override
    public final void onPlayWhenReadyChanged(EventTime eventTime, boolean playWhenReady, int playbackState) {
        AnalyticsListener.super.onPlayWhenReadyChanged(eventTime, playWhenReady, playbackState);
    }

    @Override
    public final void onPlaybackParametersChanged(EventTime eventTime, PlaybackParameters playbackParameters) {
        AnalyticsListener.super.onPlaybackParametersChanged(eventTime, playbackParameters);
    }

    @Override
    public final void onPlaybackStateChanged(EventTime eventTime, int state) {
        AnalyticsListener.super.onPlaybackStateChanged(eventTime, state);
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(EventTime eventTime, int playbackSuppressionReason) {
        AnalyticsListener.super.onPlaybackSuppressionReasonChanged(eventTime, playbackSuppressionReason);
    }

    /**
     * onPlayerError and onPlayerErrorChanged both receive a PlaybackException. Each forwards it
     * unchanged, with no logging at this level.
     */
    @Override
    public final void onPlayerError(EventTime eventTime, PlaybackException error) {
        AnalyticsListener.super.onPlayerError(eventTime, error);
    }

    @Override
    public final void onPlayerErrorChanged(EventTime eventTime, PlaybackException error) {
        AnalyticsListener.super.onPlayerErrorChanged(eventTime, error);
    }

    /**
     * The class holds no resources or references, so there is nothing to clean up when the player
     * is released.
     */
    @Override
    public final void onPlayerReleased(EventTime eventTime) {
        AnalyticsListener.super.onPlayerReleased(eventTime);
    }

    @Override
    public final void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int playbackState) {
        AnalyticsListener.super.onPlayerStateChanged(eventTime, playWhenReady, playbackState);
    }

    @Override
    public final void onPlaylistMetadataChanged(EventTime eventTime, MediaMetadata playlistMetadata) {
        AnalyticsListener.super.onPlaylistMetadataChanged(eventTime, playlistMetadata);
    }

    /**
     * onPositionDiscontinuity has two overloads: this one carries old and new PositionInfo with a
     * reason, and the one below carries only the reason. Each reaches its own default.
     */
    @Override
    public final void onPositionDiscontinuity(EventTime eventTime, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        AnalyticsListener.super.onPositionDiscontinuity(eventTime, oldPosition, newPosition, reason);
    }

    @Override
    public final void onPositionDiscontinuity(EventTime eventTime, int reason) {
        AnalyticsListener.super.onPositionDiscontinuity(eventTime, reason);
    }

    /**
     * output is typed only as Object and is forwarded without a cast, so this class makes no
     * assumption about what kind of render target it is.
     */
    @Override
    public final void onRenderedFirstFrame(EventTime eventTime, Object output, long renderTimeMs) {
        AnalyticsListener.super.onRenderedFirstFrame(eventTime, output, renderTimeMs);
    }

    /**
     * rendererIndex and rendererIntTrackType are both ints in that order. A swap would compile
     * unnoticed, so the call must keep the parameter order.
     */
    @Override
    public final void onRendererReadyChanged(EventTime eventTime, int rendererIndex, int rendererIntTrackType, boolean rendererReady) {
        AnalyticsListener.super.onRendererReadyChanged(eventTime, rendererIndex, rendererIntTrackType, rendererReady);
    }

    @Override
    public final void onRepeatModeChanged(EventTime eventTime, int repeatMode) {
        AnalyticsListener.super.onRepeatModeChanged(eventTime, repeatMode);
    }

    @Override
    public final void onSeekBackIncrementChanged(EventTime eventTime, long seekBackIncrementMs) {
        AnalyticsListener.super.onSeekBackIncrementChanged(eventTime, seekBackIncrementMs);
    }

    @Override
    public final void onSeekForwardIncrementChanged(EventTime eventTime, long seekForwardIncrementMs) {
        AnalyticsListener.super.onSeekForwardIncrementChanged(eventTime, seekForwardIncrementMs);
    }

    @Override
    public final void onSeekStarted(EventTime eventTime) {
        AnalyticsListener.super.onSeekStarted(eventTime);
    }

    @Override
    public final void onShuffleModeChanged(EventTime eventTime, boolean shuffleModeEnabled) {
        AnalyticsListener.super.onShuffleModeChanged(eventTime, shuffleModeEnabled);
    }

    @Override
    public final void onSkipSilenceEnabledChanged(EventTime eventTime, boolean skipSilenceEnabled) {
        AnalyticsListener.super.onSkipSilenceEnabledChanged(eventTime, skipSilenceEnabled);
    }

    /**
     * Surface width and height are forwarded as received. No aspect ratio or scaling is derived
     * from them here.
     */
    @Override
    public final void onSurfaceSizeChanged(EventTime eventTime, int width, int height) {
        AnalyticsListener.super.onSurfaceSizeChanged(eventTime, width, height);
    }

    @Override
    public final void onTimelineChanged(EventTime eventTime, int reason) {
        AnalyticsListener.super.onTimelineChanged(eventTime, reason);
    }

    @Override
    public final void onTrackSelectionParametersChanged(EventTime eventTime, TrackSelectionParameters parameters) {
        AnalyticsListener.super.onTrackSelectionParametersChanged(eventTime, parameters);
    }

    @Override
    public final void onTracksChanged(EventTime eventTime, Tracks tracks) {
        AnalyticsListener.super.onTracksChanged(eventTime, tracks);
    }

    @Override
    public final void onUpstreamDiscarded(EventTime eventTime, MediaLoadData mediaLoadData) {
        AnalyticsListener.super.onUpstreamDiscarded(eventTime, mediaLoadData);
    }

    @Override
    public final void onVideoCodecError(EventTime eventTime, Exception error) {
        AnalyticsListener.super.onVideoCodecError(eventTime, error);
    }

    /**
     * This three-argument overload still forwards, unlike its four-argument sibling below. Video
     * decoder initialisation therefore reaches the default through this signature and the log
     * through the other.
     */
    @Override
    public final void onVideoDecoderInitialized(EventTime eventTime, String decoderName, long initializationDurationMs) {
        AnalyticsListener.super.onVideoDecoderInitialized(eventTime, decoderName, initializationDurationMs);
    }

    @Override
    public final void onVideoDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        // This overload does not forward. It only logs the decoder name under the "Decoder" tag,
        // so the timestamp and duration are dropped, and no default method runs for it.
        Log.i("Decoder", decoderName);
    }

    @Override
    public final void onVideoDecoderReleased(EventTime eventTime, String decoderName) {
        AnalyticsListener.super.onVideoDecoderReleased(eventTime, decoderName);
    }

    @Override
    public final void onVideoDisabled(EventTime eventTime, DecoderCounters decoderCounters) {
        AnalyticsListener.super.onVideoDisabled(eventTime, decoderCounters);
    }

    @Override
    public final void onVideoEnabled(EventTime eventTime, DecoderCounters decoderCounters) {
        AnalyticsListener.super.onVideoEnabled(eventTime, decoderCounters);
    }

    /**
     * totalProcessingOffsetUs is a total across frameCount frames; for example, 30000 µs over 10
     * frames would average 3000 µs each. No average is taken here, so a frameCount of zero needs
     * no guard.
     */
    @Override
    public final void onVideoFrameProcessingOffset(EventTime eventTime, long totalProcessingOffsetUs, int frameCount) {
        AnalyticsListener.super.onVideoFrameProcessingOffset(eventTime, totalProcessingOffsetUs, frameCount);
    }

    @Override
    public final void onVideoInputFormatChanged(EventTime eventTime, Format inputFormat, DecoderReuseEvaluation decoderReuseEvaluation) {
        AnalyticsListener.super.onVideoInputFormatChanged(eventTime, inputFormat, decoderReuseEvaluation);
    }

    /**
     * onVideoSizeChanged has a four-value form and a VideoSize form. Each forwards to its own
     * default, and no rotation or pixel ratio is applied here.
     */
    @Override
    public final void onVideoSizeChanged(EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        AnalyticsListener.super.onVideoSizeChanged(eventTime, width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
    }

    @Override
    public final void onVideoSizeChanged(EventTime eventTime, VideoSize videoSize) {
        AnalyticsListener.super.onVideoSizeChanged(eventTime, videoSize);
    }

    /**
     * volume is forwarded as given, with no clamping to any range in this class.
     */
    @Override
    public final void onVolumeChanged(EventTime eventTime, float volume) {
        AnalyticsListener.super.onVolumeChanged(eventTime, volume);
    }
}
