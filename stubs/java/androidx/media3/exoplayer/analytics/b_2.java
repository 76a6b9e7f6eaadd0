// Stand-in for a library internal: the desugared companion of media3's AnalyticsListener default
// methods (R8 moved the default-method bodies into static methods of this minified class). In
// media3 every AnalyticsListener default method is empty, so each method here does nothing.
// Only the methods app/tv/handlers/ForwardingAnalyticsListener calls, in the signatures it calls.
package androidx.media3.exoplayer.analytics;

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
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.drm.KeyRequestInfo;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

import java.io.IOException;
import java.util.List;

public final class b_2 {
    public static void a(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, AudioAttributes audioAttributes) {
    }
    public static void b(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Exception error) {
    }
    public static void c(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String decoderName, long initializationDurationMs) {
    }
    public static void d(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }
    public static void e(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String decoderName) {
    }
    public static void f(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
    }
    public static void g(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
    }
    public static void h(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Format inputFormat, DecoderReuseEvaluation decoderReuseEvaluation) {
    }
    public static void i(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, long playoutStartSystemTimeMs) {
    }
    public static void j(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int audioSessionId) {
    }
    public static void k(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Exception error) {
    }
    public static void l(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, AudioSink.AudioTrackConfig audioTrackConfig) {
    }
    public static void m(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, AudioSink.AudioTrackConfig audioTrackConfig) {
    }
    public static void n(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
    }
    public static void o(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Player.Commands availableCommands) {
    }
    public static void p(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
    }
    public static void q(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, CueGroup cueGroup) {
    }
    public static void r(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, List cues) {
    }
    public static void s(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, DeviceInfo deviceInfo) {
    }
    public static void t(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int volume, boolean muted) {
    }
    public static void u(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
    }
    public static void v(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }
    public static void w(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, KeyRequestInfo keyRequestInfo) {
    }
    public static void x(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }
    public static void y(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }
    public static void z(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }
    public static void A(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int state) {
    }
    public static void B(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Exception error) {
    }
    public static void C(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }
    public static void D(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int count) {
    }
    public static void E(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int droppedFrames, long elapsedMs) {
    }
    public static void F(AnalyticsListener listener, Player player, AnalyticsListener.Events events) {
    }
    public static void G(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean isLoading) {
    }
    public static void H(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean isPlaying) {
    }
    public static void I(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }
    public static void J(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }
    public static void K(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException ioe, boolean wasCanceled) {
    }
    public static void L(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }
    public static void M(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int retryCount) {
    }
    public static void N(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean isLoading) {
    }
    public static void O(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, long maxSeekToPreviousPositionMs) {
    }
    public static void P(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, MediaItem mediaItem, int reason) {
    }
    public static void Q(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, MediaMetadata mediaMetadata) {
    }
    public static void R(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Metadata metadata) {
    }
    public static void S(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean playWhenReady, int playbackState) {
    }
    public static void T(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, PlaybackParameters playbackParameters) {
    }
    public static void U(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int state) {
    }
    public static void V(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int playbackSuppressionReason) {
    }
    public static void W(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, PlaybackException error) {
    }
    public static void X(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, PlaybackException error) {
    }
    public static void Y(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }
    public static void Z(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean playWhenReady, int playbackState) {
    }
    public static void a0(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, MediaMetadata playlistMetadata) {
    }
    public static void c0(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
    }
    public static void b0(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int reason) {
    }
    public static void d0(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Object output, long renderTimeMs) {
    }
    public static void e0(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int rendererIndex, int rendererIntTrackType, boolean rendererReady) {
    }
    public static void f0(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int repeatMode) {
    }
    public static void g0(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, long seekBackIncrementMs) {
    }
    public static void h0(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, long seekForwardIncrementMs) {
    }
    public static void i0(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }
    public static void j0(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean shuffleModeEnabled) {
    }
    public static void k0(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean skipSilenceEnabled) {
    }
    public static void l0(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int width, int height) {
    }
    public static void m0(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int reason) {
    }
    public static void n0(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, TrackSelectionParameters parameters) {
    }
    public static void o0(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Tracks tracks) {
    }
    public static void p0(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
    }
    public static void q0(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Exception error) {
    }
    public static void r0(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String decoderName, long initializationDurationMs) {
    }
    public static void t0(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String decoderName) {
    }
    public static void u0(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
    }
    public static void v0(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
    }
    public static void w0(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, long totalProcessingOffsetUs, int frameCount) {
    }
    public static void x0(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Format inputFormat, DecoderReuseEvaluation decoderReuseEvaluation) {
    }
    public static void y0(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }
    public static void z0(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, VideoSize videoSize) {
    }
    public static void A0(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, float volume) {
    }
}
