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
import androidx.media3.exoplayer.analytics.b_2;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.drm.KeyRequestInfo;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

import androidx.media3.common.text.CueGroup;

import java.io.IOException;
import java.util.List;

/**
 * Every callback is final and, except one, hands its arguments unchanged to the static method of
 * b_2 with the same position, passing this first. Subclasses cannot override any of them, so any
 * change in behaviour has to be made here.
 */
public final class ForwardingAnalyticsListener implements AnalyticsListener {
    @Override
    public final void onAudioAttributesChanged(EventTime eventTime, AudioAttributes audioAttributes) {
        // Each forwarding call returns nothing and adds no logic of its own. The listener keeps no
        // state, so one instance can be registered on several players.
        b_2.a(this, eventTime, audioAttributes);
    }

    @Override
    public final void onAudioCodecError(EventTime eventTime, Exception error) {
        b_2.b(this, eventTime, error);
    }

    @Override
    public final void onAudioDecoderInitialized(EventTime eventTime, String decoderName, long initializationDurationMs) {
        // This three-argument form and the four-argument form below are separate overloads. Each
        // forwards to a different b_2 method, so changing one leaves the other as it is.
        b_2.c(this, eventTime, decoderName, initializationDurationMs);
    }

    @Override
    public final void onAudioDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        b_2.d(this, eventTime, decoderName, initializedTimestampMs, initializationDurationMs);
    }

    @Override
    public final void onAudioDecoderReleased(EventTime eventTime, String decoderName) {
        b_2.e(this, eventTime, decoderName);
    }

    @Override
    public final void onAudioDisabled(EventTime eventTime, DecoderCounters decoderCounters) {
        b_2.f(this, eventTime, decoderCounters);
    }

    @Override
    public final void onAudioEnabled(EventTime eventTime, DecoderCounters decoderCounters) {
        b_2.g(this, eventTime, decoderCounters);
    }

    @Override
    public final void onAudioInputFormatChanged(EventTime eventTime, Format inputFormat, DecoderReuseEvaluation decoderReuseEvaluation) {
        b_2.h(this, eventTime, inputFormat, decoderReuseEvaluation);
    }

    @Override
    public final void onAudioPositionAdvancing(EventTime eventTime, long playoutStartSystemTimeMs) {
        b_2.i(this, eventTime, playoutStartSystemTimeMs);
    }

    @Override
    public final void onAudioSessionIdChanged(EventTime eventTime, int audioSessionId) {
        b_2.j(this, eventTime, audioSessionId);
    }

    @Override
    public final void onAudioSinkError(EventTime eventTime, Exception error) {
        b_2.k(this, eventTime, error);
    }

    @Override
    public final void onAudioTrackInitialized(EventTime eventTime, AudioSink.AudioTrackConfig audioTrackConfig) {
        b_2.l(this, eventTime, audioTrackConfig);
    }

    @Override
    public final void onAudioTrackReleased(EventTime eventTime, AudioSink.AudioTrackConfig audioTrackConfig) {
        b_2.m(this, eventTime, audioTrackConfig);
    }

    @Override
    public final void onAudioUnderrun(EventTime eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        b_2.n(this, eventTime, bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
    }

    @Override
    public final void onAvailableCommandsChanged(EventTime eventTime, Player.Commands availableCommands) {
        b_2.o(this, eventTime, availableCommands);
    }

    @Override
    public final void onBandwidthEstimate(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        b_2.p(this, eventTime, totalLoadTimeMs, totalBytesLoaded, bitrateEstimate);
    }

    /**
     * The cue callback is overloaded on CueSet and on a raw List. Each is forwarded on its own,
     * and neither calls the other.
     */
    @Override
    public final void onCues(EventTime eventTime, CueGroup cueGroup) {
        b_2.q(this, eventTime, cueGroup);
    }

    @Override
    public final void onCues(EventTime eventTime, List cues) {
        // The list is passed on untyped. Nothing here checks or copies what it contains.
        b_2.r(this, eventTime, cues);
    }

    @Override
    public final void onDeviceInfoChanged(EventTime eventTime, DeviceInfo deviceInfo) {
        b_2.s(this, eventTime, deviceInfo);
    }

    @Override
    public final void onDeviceVolumeChanged(EventTime eventTime, int volume, boolean muted) {
        b_2.t(this, eventTime, volume, muted);
    }

    @Override
    public final void onDownstreamFormatChanged(EventTime eventTime, MediaLoadData mediaLoadData) {
        b_2.u(this, eventTime, mediaLoadData);
    }

    @Override
    public final void onDrmKeysLoaded(EventTime eventTime) {
        // The no-argument and KeyRequestInfo forms of this callback go to different b_2 methods.
        // Keep the pairing in step if either signature changes.
        b_2.v(this, eventTime);
    }

    @Override
    public final void onDrmKeysLoaded(EventTime eventTime, KeyRequestInfo keyRequestInfo) {
        b_2.w(this, eventTime, keyRequestInfo);
    }

    @Override
    public final void onDrmKeysRemoved(EventTime eventTime) {
        b_2.x(this, eventTime);
    }

    @Override
    public final void onDrmKeysRestored(EventTime eventTime) {
        b_2.y(this, eventTime);
    }

    @Override
    public final void onDrmSessionAcquired(EventTime eventTime) {
        b_2.z(this, eventTime);
    }

    @Override
    public final void onDrmSessionAcquired(EventTime eventTime, int state) {
        // The state argument is passed on as received, without checking its range.
        b_2.A(this, eventTime, state);
    }

    @Override
    public final void onDrmSessionManagerError(EventTime eventTime, Exception error) {
        b_2.B(this, eventTime, error);
    }

    @Override
    public final void onDrmSessionReleased(EventTime eventTime) {
        b_2.C(this, eventTime);
    }

    @Override
    public final void onDroppedSeeksWhileScrubbing(EventTime eventTime, int count) {
        b_2.D(this, eventTime, count);
    }

    @Override
    public final void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs) {
        b_2.E(this, eventTime, droppedFrames, elapsedMs);
    }

    @Override
    public final void onEvents(Player player, Events events) {
        // This is the only callback that receives the Player and the batched Events instead of an
        // EventTime. The player reference is handed on directly.
        b_2.F(this, player, events);
    }

    @Override
    public final void onIsLoadingChanged(EventTime eventTime, boolean isLoading) {
        b_2.G(this, eventTime, isLoading);
    }

    @Override
    public final void onIsPlayingChanged(EventTime eventTime, boolean isPlaying) {
        b_2.H(this, eventTime, isPlaying);
    }

    @Override
    public final void onLoadCanceled(
            EventTime eventTime,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData
    ) {
        b_2.I(this, eventTime, loadEventInfo, mediaLoadData);
    }

    @Override
    public final void onLoadCompleted(
            EventTime eventTime,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData
    ) {
        b_2.J(this, eventTime, loadEventInfo, mediaLoadData);
    }

    @Override
    public final void onLoadError(
            EventTime eventTime,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData,
            IOException ioe,
            boolean wasCanceled
    ) {
        // The IOException and the wasCanceled flag are passed on together. Whether the load was
        // cancelled is decided downstream, not here.
        b_2.K(this, eventTime, loadEventInfo, mediaLoadData, ioe, wasCanceled);
    }

    @Override
    public final void onLoadStarted(
            EventTime eventTime,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData
    ) {
        b_2.L(this, eventTime, loadEventInfo, mediaLoadData);
    }

    @Override
    public final void onLoadStarted(
            EventTime eventTime,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData,
            int retryCount
    ) {
        b_2.M(this, eventTime, loadEventInfo, mediaLoadData, retryCount);
    }

    @Override
    public final void onLoadingChanged(EventTime eventTime, boolean isLoading) {
        b_2.N(this, eventTime, isLoading);
    }

    @Override
    public final void onMaxSeekToPreviousPositionChanged(EventTime eventTime, long maxSeekToPreviousPositionMs) {
        b_2.O(this, eventTime, maxSeekToPreviousPositionMs);
    }

    @Override
    public final void onMediaItemTransition(EventTime eventTime, MediaItem mediaItem, int reason) {
        b_2.P(this, eventTime, mediaItem, reason);
    }

    @Override
    public final void onMediaMetadataChanged(EventTime eventTime, MediaMetadata mediaMetadata) {
        b_2.Q(this, eventTime, mediaMetadata);
    }

    @Override
    public final void onMetadata(EventTime eventTime, Metadata metadata) {
        b_2.R(this, eventTime, metadata);
    }

    @Override
    public final void onPlayWhenReadyChanged(EventTime eventTime, boolean playWhenReady, int playbackState) {
        b_2.S(this, eventTime, playWhenReady, playbackState);
    }

    @Override
    public final void onPlaybackParametersChanged(EventTime eventTime, PlaybackParameters playbackParameters) {
        b_2.T(this, eventTime, playbackParameters);
    }

    @Override
    public final void onPlaybackStateChanged(EventTime eventTime, int state) {
        b_2.U(this, eventTime, state);
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(EventTime eventTime, int playbackSuppressionReason) {
        b_2.V(this, eventTime, playbackSuppressionReason);
    }

    @Override
    public final void onPlayerError(EventTime eventTime, PlaybackException error) {
        b_2.W(this, eventTime, error);
    }

    @Override
    public final void onPlayerErrorChanged(EventTime eventTime, PlaybackException error) {
        b_2.X(this, eventTime, error);
    }

    @Override
    public final void onPlayerReleased(EventTime eventTime) {
        b_2.Y(this, eventTime);
    }

    @Override
    public final void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int playbackState) {
        b_2.Z(this, eventTime, playWhenReady, playbackState);
    }

    @Override
    public final void onPlaylistMetadataChanged(EventTime eventTime, MediaMetadata playlistMetadata) {
        b_2.a0(this, eventTime, playlistMetadata);
    }

    @Override
    public final void onPositionDiscontinuity(EventTime eventTime, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        // The two position-discontinuity overloads map to c0 and b0 in that order. Their names do
        // not follow their order in this file, so check the target before editing.
        b_2.c0(this, eventTime, oldPosition, newPosition, reason);
    }

    @Override
    public final void onPositionDiscontinuity(EventTime eventTime, int reason) {
        b_2.b0(this, eventTime, reason);
    }

    @Override
    public final void onRenderedFirstFrame(EventTime eventTime, Object output, long renderTimeMs) {
        b_2.d0(this, eventTime, output, renderTimeMs);
    }

    @Override
    public final void onRendererReadyChanged(EventTime eventTime, int rendererIndex, int rendererIntTrackType, boolean rendererReady) {
        b_2.e0(this, eventTime, rendererIndex, rendererIntTrackType, rendererReady);
    }

    @Override
    public final void onRepeatModeChanged(EventTime eventTime, int repeatMode) {
        b_2.f0(this, eventTime, repeatMode);
    }

    @Override
    public final void onSeekBackIncrementChanged(EventTime eventTime, long seekBackIncrementMs) {
        b_2.g0(this, eventTime, seekBackIncrementMs);
    }

    @Override
    public final void onSeekForwardIncrementChanged(EventTime eventTime, long seekForwardIncrementMs) {
        b_2.h0(this, eventTime, seekForwardIncrementMs);
    }

    @Override
    public final void onSeekStarted(EventTime eventTime) {
        b_2.i0(this, eventTime);
    }

    @Override
    public final void onShuffleModeChanged(EventTime eventTime, boolean shuffleModeEnabled) {
        b_2.j0(this, eventTime, shuffleModeEnabled);
    }

    @Override
    public final void onSkipSilenceEnabledChanged(EventTime eventTime, boolean skipSilenceEnabled) {
        b_2.k0(this, eventTime, skipSilenceEnabled);
    }

    @Override
    public final void onSurfaceSizeChanged(EventTime eventTime, int width, int height) {
        b_2.l0(this, eventTime, width, height);
    }

    @Override
    public final void onTimelineChanged(EventTime eventTime, int reason) {
        b_2.m0(this, eventTime, reason);
    }

    @Override
    public final void onTrackSelectionParametersChanged(EventTime eventTime, TrackSelectionParameters parameters) {
        b_2.n0(this, eventTime, parameters);
    }

    @Override
    public final void onTracksChanged(EventTime eventTime, Tracks tracks) {
        b_2.o0(this, eventTime, tracks);
    }

    @Override
    public final void onUpstreamDiscarded(EventTime eventTime, MediaLoadData mediaLoadData) {
        b_2.p0(this, eventTime, mediaLoadData);
    }

    @Override
    public final void onVideoCodecError(EventTime eventTime, Exception error) {
        b_2.q0(this, eventTime, error);
    }

    /**
     * Only the three-argument video decoder overload is forwarded. The four-argument one below
     * behaves differently.
     */
    @Override
    public final void onVideoDecoderInitialized(EventTime eventTime, String decoderName, long initializationDurationMs) {
        b_2.r0(this, eventTime, decoderName, initializationDurationMs);
    }

    @Override
    public final void onVideoDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        // This overload does not forward. It only logs the decoder name under the "Decoder" tag,
        // so the timestamp and duration are dropped, and nothing from b_2 runs for it.
        Log.i("Decoder", decoderName);
    }

    @Override
    public final void onVideoDecoderReleased(EventTime eventTime, String decoderName) {
        b_2.t0(this, eventTime, decoderName);
    }

    @Override
    public final void onVideoDisabled(EventTime eventTime, DecoderCounters decoderCounters) {
        b_2.u0(this, eventTime, decoderCounters);
    }

    @Override
    public final void onVideoEnabled(EventTime eventTime, DecoderCounters decoderCounters) {
        b_2.v0(this, eventTime, decoderCounters);
    }

    @Override
    public final void onVideoFrameProcessingOffset(EventTime eventTime, long totalProcessingOffsetUs, int frameCount) {
        b_2.w0(this, eventTime, totalProcessingOffsetUs, frameCount);
    }

    @Override
    public final void onVideoInputFormatChanged(EventTime eventTime, Format inputFormat, DecoderReuseEvaluation decoderReuseEvaluation) {
        b_2.x0(this, eventTime, inputFormat, decoderReuseEvaluation);
    }

    @Override
    public final void onVideoSizeChanged(EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // The width, height, rotation and pixel-ratio form and the VideoSize form below are
        // forwarded separately. A player may report through either one.
        b_2.y0(this, eventTime, width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
    }

    @Override
    public final void onVideoSizeChanged(EventTime eventTime, VideoSize videoSize) {
        b_2.z0(this, eventTime, videoSize);
    }

    @Override
    public final void onVolumeChanged(EventTime eventTime, float volume) {
        b_2.A0(this, eventTime, volume);
    }
}
