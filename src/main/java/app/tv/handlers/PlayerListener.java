/*
 * Reacts to playback events of the player in PlayerActivity. State changes drive the activity's
 * loading bar, info overlay, resume prompt, progress reporting and episode auto-advance. On a
 * playback error it records the message and stack trace on the activity. When the message names
 * one of the matched video-format markers, it releases the player once and builds a new one with
 * decoder fallback, resuming at the last position; any other error shows the end overlay. All
 * playback state lives in the activity, and this listener reads and writes its fields.
 */
package app.tv.handlers;

import android.util.Log;
import android.view.View;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.belbezo.apptv.ui.PlayerActivity;

import androidx.media3.datasource.DefaultHttpDataSource;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.Locale;

public final class PlayerListener implements Player.Listener {
    public final PlayerActivity activity;
    /**
     * Start point in seconds, used by the rebuilt player when the failed one reports no position.
     */
    public final int             startSeconds;
    /**
     * URL of the current media, reused to build the load control and media item of a rebuilt
     * player.
     */
    public final String          mediaUrl;

    public PlayerListener(PlayerActivity activity, int startSeconds, String mediaUrl) {
        this.activity     = activity;
        this.startSeconds = startSeconds;
        this.mediaUrl     = mediaUrl;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // Ready means buffering is over, so the bar is hidden and any episode switch counts as
        // finished.
        if (state == Player.STATE_READY) {
            activity.loadingBar.setVisibility(View.GONE);
            activity.isSwitchingEpisode = false;
            // While the resume prompt is up, only its hide task is posted; progress reporting
            // starts only on the other path.
            if (activity.isResumePromptShown) {
                activity.mainHandler.post(activity.resumeHideTask);
            } else {
                // Removing before posting stops repeated ready events, such as those after seeks,
                // from stacking copies of the hide task.
                activity.mainHandler.removeCallbacks(activity.hideInfoTask);
                activity.mainHandler.post(activity.hideInfoTask);
                activity.scheduleProgressReport();
            }
        } else if (state == Player.STATE_BUFFERING) {
            activity.loadingBar.setVisibility(View.VISIBLE);
        } else if (state == Player.STATE_ENDED) {
        	// If playback ends while the prompt is shown, only the prompt is dismissed: no
        	// progress is reported and no next episode starts.
        	if (activity.isResumePromptShown) {
                activity.dismissResumePrompt();
            } else {
                // The final report is sent with the flag true before the periodic reports are
                // cancelled.
                activity.reportProgress(true);
                activity.cancelProgressReport();
                // Advances only when no advance is already running and a later id exists. With 5
                // ids, index 3 advances (3 < 4) and index 4 does not.
                if (!activity.isAdvancing && activity.episodeIds != null
                        && activity.episodeIndex < activity.episodeIds.length - 1) {
                    activity.playNextEpisode();
                }
            }
        }
        // Refreshed after every state change, including states not handled above, unless the
        // resume prompt is shown.
        if (!activity.isResumePromptShown) PlayerActivity.updatePlayPauseIcon(activity);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        if (!activity.isResumePromptShown) PlayerActivity.updatePlayPauseIcon(activity);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Log.e("PlayerActivity", "Playback error: " + error.getMessage(), error);
        // The message and full stack trace are stored on the activity before any retry decision,
        // so both are set whether or not a retry follows.
        activity.errorMessage = error.getMessage();
        StringWriter sw = new StringWriter();
        error.printStackTrace(new PrintWriter(sw));
        activity.errorStackTrace = sw.toString();

        // The flag is set before rebuilding, so a second matching error falls through to the end
        // overlay instead of retrying again.
        if (!activity.dolbyVisionDisabled) {
            String msg = error.getMessage();
            if (msg != null) {
                // Lowercasing with Locale.ROOT keeps the match independent of the device language,
                // for example of Turkish casing rules.
                String lower = msg.toLowerCase(Locale.ROOT);
                if (lower.contains("dolby-vision") || lower.contains("dolby_vision")
                        || lower.contains("dvhe") || lower.contains("dvav")) {
                    activity.dolbyVisionDisabled = true;
                    Log.w("PlayerActivity", "Dolby Vision unsupported, retrying with DV disabled");

                    // The position in ms is truncated to whole seconds, so 95400 ms becomes 95. A
                    // null player or a zero position falls back to startSeconds.
                    long pos = activity.player != null ? activity.player.getCurrentPosition() : 0;
                    int resumePos = pos > 0 ? (int) (pos / 1000) : startSeconds;

                    // Pending hide, progress and resume tasks are removed before release, so none
                    // of them runs against the released player.
                    if (activity.player != null) {
                        activity.mainHandler.removeCallbacks(activity.hideInfoTask);
                        activity.cancelProgressReport();
                        activity.mainHandler.removeCallbacks(activity.resumeHideTask);
                        activity.player.release();
                        activity.player = null;
                    }

                    // The new player uses the wrapping renderers factory, with decoder fallback on
                    // and extension renderers preferred over platform ones.
                    DefaultRenderersFactory renderersFactory =
                            new DecoderFallbackRenderersFactory(activity)
                                    .setEnableDecoderFallback(true)
                                    .setExtensionRendererMode(
                                            DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);

                    DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();
                    // Lets the HTTP source follow redirects between http and https.
                    dataSourceFactory.setAllowCrossProtocolRedirects(true);

                    DefaultMediaSourceFactory mediaSourceFactory =
                            new DefaultMediaSourceFactory(activity)
                                    .setDataSourceFactory(dataSourceFactory);

                    DefaultTrackSelector trackSelector = new DefaultTrackSelector(activity);

                    activity.player = new ExoPlayer.Builder(activity, renderersFactory)
                            .setLoadControl(PlayerActivity.buildLoadControl(mediaUrl))
                            .setMediaSourceFactory(mediaSourceFactory)
                            .setTrackSelector(trackSelector)
                            .build();
                    // The new player is attached to the view before its media is set and prepared.
                    activity.playerView.setPlayer(activity.player);
                    activity.player.setMediaItem(activity.buildMediaItem(mediaUrl));
                    activity.player.prepare();
                    activity.player.setPlayWhenReady(true);
                    // Seconds are widened to long before scaling, so 95 becomes 95000 ms; a zero
                    // resume position skips the seek.
                    if (resumePos > 0) activity.player.seekTo(resumePos * 1000L);
                    // The rebuilt player gets a PlaybackListener rather than this listener, so its
                    // later events are not handled here.
                    activity.player.addListener(new PlaybackListener(2, activity));
                    // Returning skips the end overlay, since playback is being retried.
                    return;
                }
            }
        }

        // Reached for every error that is not retried: unmatched messages, null messages, and any
        // error once the flag is set.
        PlayerActivity.showEndOverlay(activity);
    }

    // --- Stubs for unused callbacks ---
    @Override public void onAudioAttributesChanged(AudioAttributes attributes) {}
    @Override public void onAudioSessionIdChanged(int audioSessionId) {}
    @Override public void onAvailableCommandsChanged(Player.Commands availableCommands) {}
    @Override public void onCues(CueGroup cueGroup) {}
    @Override public void onCues(List<Cue> cues) {}
    @Override public void onDeviceInfoChanged(DeviceInfo deviceInfo) {}
    @Override public void onDeviceVolumeChanged(int volume, boolean muted) {}
    @Override public void onEvents(Player player, Player.Events events) {}
    @Override public void onIsLoadingChanged(boolean isLoading) {}
    @Override public void onLoadingChanged(boolean isLoading) {}
    @Override public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {}
    @Override public void onMediaItemTransition(MediaItem mediaItem, int reason) {}
    @Override public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {}
    @Override public void onMetadata(Metadata metadata) {}
    @Override public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}
    @Override public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}
    @Override public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {}
    @Override public void onPlayerErrorChanged(PlaybackException error) {}
    @Override public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}
    @Override public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {}
    @Override public void onPositionDiscontinuity(int reason) {}
    @Override public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {}
    @Override public void onRenderedFirstFrame() {}
    @Override public void onRepeatModeChanged(int repeatMode) {}
    @Override public void onSeekBackIncrementChanged(long seekBackIncrementMs) {}
    @Override public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {}
    @Override public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}
    @Override public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {}
    @Override public void onSurfaceSizeChanged(int width, int height) {}
    @Override public void onTimelineChanged(Timeline timeline, int reason) {}
    @Override public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {}
    @Override public void onTracksChanged(Tracks tracks) {}
    @Override public void onVideoSizeChanged(VideoSize videoSize) {}
    @Override public void onVolumeChanged(float volume) {}
}
