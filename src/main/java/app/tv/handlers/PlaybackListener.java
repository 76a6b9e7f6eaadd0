/*
 * Receives Media3 player callbacks for one screen and reacts according to kind: 0 a
 * FreeChannelPlayerActivity, 1 a LiveTvActivity, 2 a PlayerActivity, 3 a TrailerPlayerActivity,
 * and any other value a PlayerComponents. The branches cast target without checking it, so the
 * object passed in has to match the kind, or a callback throws ClassCastException. Only onEvents,
 * onIsPlayingChanged, onPlaybackStateChanged, onPlayerError, onTracksChanged and
 * onVideoSizeChanged act on any kind, and the PlayerComponents kind acts only in onEvents. The
 * reactions toggle loading bars, reset retry counters, post delayed tasks on the screen's main
 * handler, and retry, restart or close playback.
 */
package app.tv.handlers;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;

import com.belbezo.apptv.ui.FreeChannelPlayerActivity;
import com.belbezo.apptv.ui.LiveTvActivity;
import com.belbezo.apptv.ui.PlayerActivity;
import com.belbezo.apptv.ui.TrailerPlayerActivity;

import ui.DispatchRunnable;

import playback.PlayerComponents;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

/**
 * Player listener shared by several screens; kind selects which target
 * (free channel, live TV, player, trailer or player components) it drives.
 */
public final class PlaybackListener implements Player.Listener {

    /**
     * Fixed at construction, so one listener instance always serves the same screen.
     */
    public final int kind;
    /**
     * Held as a strong reference for as long as the listener lives, so the screen object stays
     * reachable while the player keeps this listener registered.
     */
    public final Object target;

    public PlaybackListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        // No kind reacts to this callback.
        int i = kind;
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        int i = kind;
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {
        int i = kind;
    }

    @Override
    public void onCues(CueGroup cueGroup) {
        int i = kind;
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        int i = kind;
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        int i = kind;
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        // Media3 calls onEvents after the individual callbacks of the same batch. For kinds 0 to 3
        // the work is done in those callbacks, and only the PlayerComponents kind refreshes here.
        switch (kind) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            // Every batch, whatever events it holds, refreshes all four components in order from
            // first to fourth.
            default:
                ((PlayerComponents) target).first.update();
                ((PlayerComponents) target).second.update();
                ((PlayerComponents) target).third.update();
                ((PlayerComponents) target).fourth.update();
                break;
        }
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        int i = kind;
    }

    @Override
    public void onIsPlayingChanged(boolean playing) {
        // Kind 0, and kinds 3 and above, ignore this callback because no case matches them.
        switch (kind) {
            case 0:
                break;

            case 1: {
                // Only a stop is checked. When playback stops while the player is READY and still
                // set to play when ready, that is treated as an audio stall.
                if (!playing) {
                    LiveTvActivity act = (LiveTvActivity) target;
                    // The null check covers a player that has been released or not yet created.
                    if (act.player != null
                            && act.player.getPlaybackState() == Player.STATE_READY
                            && act.player.getPlayWhenReady()) {
                        Log.w("LiveTvActivity", "Audio stall detected (ready but not playing), scheduling recovery");
                        // The recovery task holds this listener, not the activity, and runs 4 s
                        // later on the activity's main handler. Nothing here removes an earlier
                        // pending task, so each detected stall queues another task.
                        act.mainHandler.postDelayed(new DispatchRunnable(10, this), 4000L);
                    }
                }
                break;
            }

            case 2: {
                PlayerActivity act = (PlayerActivity) target;
                // While the resume prompt is shown the play/pause icon is left as it is. Otherwise
                // every start or stop refreshes it.
                if (!act.isResumePromptShown) {
                    PlayerActivity.updatePlayPauseIcon(act);
                }
                break;
            }
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        int i = kind;
    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        int i = kind;
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        int i = kind;
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        int i = kind;
    }

    @Override
    public void onMetadata(Metadata metadata) {
        int i = kind;
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        int i = kind;
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        int i = kind;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        Object tgt = target;
        switch (kind) {
            case 0: {
                FreeChannelPlayerActivity act = (FreeChannelPlayerActivity) tgt;
                // Visible only during buffering and hidden in every other state, including idle,
                // ready and ended.
                act.loadingBar.setVisibility(
                        state == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);

                // An end while inputLocked is set clears the flag, removes the pending
                // playerListener callback from hideHandler, hides the loading container and starts
                // playback again. The flag is cleared first, so a second end before it is set
                // again does not restart playback. An end with the flag clear leaves the screen as
                // it is.
                if (state == Player.STATE_ENDED && act.inputLocked) {
                    act.inputLocked = false;
                    act.hideHandler.removeCallbacks(act.playerListener);
                    act.loadingContainer.setVisibility(View.GONE);
                    act.startPlayback();
                }
                break;
            }
            case 1: {
                LiveTvActivity act = (LiveTvActivity) tgt;
                // READY counts as success. Both failure counters go back to zero so later failures
                // count from scratch, and cancelPendingHide is called.
                if (state == Player.STATE_READY) {
                    act.loadingBar.setVisibility(View.GONE);
                    act.channelFailCount = 0;
                    act.streamRetryCount = 0;
                    act.cancelPendingHide();
                } else if (state == Player.STATE_BUFFERING) {
                    act.loadingBar.setVisibility(View.VISIBLE);
                    act.cancelPendingHide();
                    act.pendingRunnable = new LiveTvTask(act, 18);
                    act.mainHandler.postDelayed(act.pendingRunnable,
                            15000L);
                } else if (state == Player.STATE_ENDED) {
                    Log.w("LiveTvActivity", "Live stream ended unexpectedly, retrying...");
                    long[] retryDelays = LiveTvActivity.epgRetryDelays;
                    act.retryStream();
                }
                break;
            }
            case 2: {
                PlayerActivity pAct = (PlayerActivity) tgt;
                // READY hides the loading bar and clears the episode-switch flag. With the resume
                // prompt shown, resumeHideTask is posted. Otherwise hideInfoTask is removed and
                // posted again so only one copy is queued, and periodic progress reporting is
                // scheduled.
                if (state == Player.STATE_READY) {
                    pAct.loadingBar.setVisibility(View.GONE);
                    pAct.isSwitchingEpisode = false;

                    if (pAct.isResumePromptShown) {
                        pAct.mainHandler.post(pAct.resumeHideTask);
                    } else {
                        pAct.mainHandler.removeCallbacks(pAct.hideInfoTask);
                        pAct.mainHandler.post(pAct.hideInfoTask);
                        pAct.scheduleProgressReport();
                    }
                } else if (state == Player.STATE_BUFFERING) {
                    pAct.loadingBar.setVisibility(View.VISIBLE);
                } else if (state == Player.STATE_ENDED) {
                    // If the resume prompt is still shown at the end, the only action is to
                    // dismiss it. No progress is reported and no next episode starts.
                    if (pAct.isResumePromptShown) {
                        pAct.dismissResumePrompt();
                    } else {
                        // Final progress is reported with the true flag before the periodic report
                        // is cancelled, so the last report comes from this call.
                        pAct.reportProgress(true);
                        pAct.cancelProgressReport();
                        // Advances only when no advance is already under way, an episode list
                        // exists, and the current index is not the last one. With 10 ids, index 8
                        // advances and index 9 does not.
                        if (!pAct.isAdvancing && pAct.episodeIds != null
                                && pAct.episodeIndex < pAct.episodeIds.length - 1) {
                            pAct.playNextEpisode();
                        }
                    }
                }
                // Runs after every state change, not just the three handled above, unless the
                // resume prompt is shown.
                if (!pAct.isResumePromptShown) {
                    PlayerActivity.updatePlayPauseIcon(pAct);
                }
                break;
            }
            case 3: {
                TrailerPlayerActivity tAct = (TrailerPlayerActivity) tgt;
                // The playback controller is turned on only once the trailer is READY. An end
                // closes the screen.
                if (state == Player.STATE_READY) {
                    tAct.progressBar.setVisibility(View.GONE);
                    tAct.playerView.setUseController(true);
                } else if (state == Player.STATE_ENDED) {
                    tAct.finish();
                }
                break;
            }
        }
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int reason) {
        int i = kind;
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Object tgt = target;
        switch (kind) {
            case 0: {
                FreeChannelPlayerActivity act = (FreeChannelPlayerActivity) tgt;
                // The same restart sequence as an end with inputLocked set: the first error after
                // the flag is set restarts playback once. An error with the flag clear shows a
                // short toast and closes the screen.
                if (act.inputLocked) {
                    act.inputLocked = false;
                    act.hideHandler.removeCallbacks(act.playerListener);
                    act.loadingContainer.setVisibility(View.GONE);
                    act.startPlayback();
                } else {
                    Toast.makeText(act, "Erro ao reproduzir canal.",
                            Toast.LENGTH_SHORT).show();
                    act.finish();
                }
                break;
            }
            case 1: {
                Log.e("LiveTvActivity", "Playback error [code=" + error.errorCode
                        + "]: " + error.getMessage(), error);
                LiveTvActivity act = (LiveTvActivity) tgt;
                // The loading bar is hidden and cancelPendingHide is called before a path is
                // chosen, so both paths start from the same cleared state.
                act.loadingBar.setVisibility(View.GONE);
                act.cancelPendingHide();

                int code = error.errorCode;
                // Five codes count as recoverable: network connection failure, network connection
                // timeout, falling behind the live window, and audio track write or init failure.
                // These go to retryStream, and any other code goes to onChannelFailed.
                boolean recoverable = code == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED
                        || code == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT
                        || code == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW
                        || code == PlaybackException.ERROR_CODE_AUDIO_TRACK_WRITE_FAILED
                        || code == PlaybackException.ERROR_CODE_AUDIO_TRACK_INIT_FAILED;

                if (recoverable) {
                    Log.d("LiveTvActivity", "Recoverable error, retrying stream");
                    act.retryStream();
                } else {
                    act.onChannelFailed();
                }
                break;
            }
            case 2: {
                // Every error takes this path whatever its code. The fixed unsupported-format text
                // goes into errorMessage and the full stack trace into errorStackTrace before the end
                // overlay is shown.
                Log.e("PlayerActivity", "Playback error (DV fallback): " + error.getMessage(), error);
                PlayerActivity pAct = (PlayerActivity) tgt;
                pAct.errorMessage = "Formato Dolby Vision não suportado neste dispositivo";
                StringWriter sw = new StringWriter();
                // Printing into a StringWriter captures the full trace, including any chained
                // causes, as one string.
                error.printStackTrace(new PrintWriter(sw));
                pAct.errorStackTrace = sw.toString();
                // Called only after both error fields are set, so they are already filled when the
                // overlay is shown.
                PlayerActivity.showEndOverlay(pAct);
                break;
            }
            case 3: {
                // A trailer error is never retried: the error is logged, a short toast is shown
                // and the screen closes.
                Log.e("TrailerPlayer", "Playback error: " + error.getMessage(), error);
                TrailerPlayerActivity tAct = (TrailerPlayerActivity) tgt;
                Toast.makeText(tAct, "Erro ao reproduzir trailer", Toast.LENGTH_SHORT).show();
                tAct.finish();
                break;
            }
        }
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {
        int i = kind;
    }

    /**
     * Older combined form of the state callback. No kind reacts to it; state changes are handled
     * in onPlaybackStateChanged.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        int i = kind;
    }

    @Override
    public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        int i = kind;
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        int i = kind;
    }

    @Override
    public void onRenderedFirstFrame() {
        int i = kind;
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        int i = kind;
    }

    @Override
    public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
        int i = kind;
    }

    @Override
    public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        int i = kind;
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        int i = kind;
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        int i = kind;
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        int i = kind;
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        int i = kind;
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
        int i = kind;
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        switch (kind) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3: {
                TrailerPlayerActivity act = (TrailerPlayerActivity) target;
                // Reset on every track change so the flag reflects only the current set of tracks.
                act.playbackStarted = false;

                boolean hasVideo = false;
                // Scans every track of every group. hasVideo is set by any video track, and
                // playbackStarted only by a video track the device reports as supported. For
                // example, a single video track reported unsupported gives hasVideo true and
                // playbackStarted false, which triggers the warning below.
                for (Tracks.Group group : tracks.getGroups()) {
                    for (int i = 0; i < group.length; i++) {
                        Format fmt = group.getTrackFormat(i);
                        if (MimeTypes.isVideo(fmt.sampleMimeType)) {
                            hasVideo = true;
                            if (group.isTrackSupported(i)) {
                                act.playbackStarted = true;
                            }
                            Log.d("TrailerPlayer", "Video track: " + fmt.sampleMimeType
                                    + " " + fmt.width + "x" + fmt.height
                                    + " supported=" + group.isTrackSupported(i));
                        }
                    }
                }
                // With no video track at all, such as audio only, there is no warning. Even when
                // the warning shows, playback is not stopped; only a long toast appears.
                if (hasVideo && !act.playbackStarted) {
                    Log.w("TrailerPlayer", "Video codec not supported on this device");
                    Toast.makeText(act, "Codec de vídeo não suportado neste dispositivo",
                            Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }

    @Override
    public void onVideoSizeChanged(VideoSize size) {
        switch (kind) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                // Only the trailer kind reacts, and it only logs the new width and height.
                Log.d("TrailerPlayer", "Video size: " + size.width + "x" + size.height);
                break;
        }
    }

    @Override
    public void onVolumeChanged(float volume) {
        int i = kind;
    }

    /**
     * Older list form of the cue callback. As with the CueGroup form, no kind reacts.
     */
    @Override
    public void onCues(List cues) {
        int i = kind;
    }

    /**
     * Three-argument form carrying the old and new positions. Like the one-argument form, no kind
     * reacts.
     */
    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        int i = kind;
    }

    // Empty per-kind callback copies; none of them is called.

    private void liveTvDeviceInfoChanged(DeviceInfo deviceInfo) {}

    private void liveTvPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

    private void liveTvSeekForwardIncrementChanged(long seekForwardIncrementMs) {}

    private void playerDeviceInfoChanged(DeviceInfo deviceInfo) {}

    private void playerPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

    private void playerSeekForwardIncrementChanged(long seekForwardIncrementMs) {}

    private void trailerDeviceInfoChanged(DeviceInfo deviceInfo) {}

    private void trailerPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

    private void trailerSeekForwardIncrementChanged(long seekForwardIncrementMs) {}

    private void componentsDeviceInfoChanged(DeviceInfo deviceInfo) {}

    private void componentsPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

    private void componentsSeekForwardIncrementChanged(long seekForwardIncrementMs) {}

    private void freeChannelDeviceVolumeChanged(int volume, boolean muted) {}

    private void freeChannelPlaybackSuppressionReasonChanged(int reason) {}

    private void freeChannelShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

    private void liveTvDeviceVolumeChanged(int volume, boolean muted) {}

    private void liveTvPlaybackSuppressionReasonChanged(int reason) {}

    private void liveTvShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

    private void playerDeviceVolumeChanged(int volume, boolean muted) {}

    private void playerPlaybackSuppressionReasonChanged(int reason) {}

    private void playerShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

    private void trailerDeviceVolumeChanged(int volume, boolean muted) {}

    private void trailerPlaybackSuppressionReasonChanged(int reason) {}

    private void trailerShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

    private void componentsDeviceVolumeChanged(int volume, boolean muted) {}

    private void componentsPlaybackSuppressionReasonChanged(int reason) {}

    private void componentsShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

    private void freeChannelEvents(Player player, Player.Events events) {}

    private void componentsPlaybackStateChanged(int state) {}

    private void freeChannelSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {}

    private void liveTvEvents(Player player, Player.Events events) {}

    private void componentsPlayerError(PlaybackException error) {}

    private void liveTvSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {}

    private void playerEvents(Player player, Player.Events events) {}

    private void freeChannelPlayerErrorChanged(PlaybackException error) {}

    private void playerSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {}

    private void trailerEvents(Player player, Player.Events events) {}

    private void liveTvPlayerErrorChanged(PlaybackException error) {}

    private void trailerSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {}

    private void freeChannelIsLoadingChanged(boolean isLoading) {}

    private void playerPlayerErrorChanged(PlaybackException error) {}

    private void componentsSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {}

    private void liveTvIsLoadingChanged(boolean isLoading) {}

    private void trailerPlayerErrorChanged(PlaybackException error) {}

    private void freeChannelSurfaceSizeChanged(int width, int height) {}

    private void playerIsLoadingChanged(boolean isLoading) {}

    private void componentsPlayerErrorChanged(PlaybackException error) {}

    private void liveTvSurfaceSizeChanged(int width, int height) {}

    private void trailerIsLoadingChanged(boolean isLoading) {}

    private void freeChannelPlayerStateChanged(int playbackState, boolean playWhenReady) {}

    private void playerSurfaceSizeChanged(int width, int height) {}

    private void componentsIsLoadingChanged(boolean isLoading) {}

    private void liveTvPlayerStateChanged(int playbackState, boolean playWhenReady) {}

    private void trailerSurfaceSizeChanged(int width, int height) {}

    private void freeChannelIsPlayingChanged(boolean playing) {}

    private void playerPlayerStateChanged(int playbackState, boolean playWhenReady) {}

    private void componentsSurfaceSizeChanged(int width, int height) {}

    private void trailerIsPlayingChanged(boolean playing) {}

    private void trailerPlayerStateChanged(int playbackState, boolean playWhenReady) {}

    private void freeChannelTimelineChanged(Timeline timeline, int reason) {}

    private void componentsIsPlayingChanged(boolean playing) {}

    private void componentsPlayerStateChanged(int playbackState, boolean playWhenReady) {}

    private void liveTvTimelineChanged(Timeline timeline, int reason) {}

    private void freeChannelLoadingChanged(boolean isLoading) {}

    private void freeChannelPlaylistMetadataChanged(MediaMetadata mediaMetadata) {}

    private void playerTimelineChanged(Timeline timeline, int reason) {}

    private void liveTvLoadingChanged(boolean isLoading) {}

    private void liveTvPlaylistMetadataChanged(MediaMetadata mediaMetadata) {}

    private void trailerTimelineChanged(Timeline timeline, int reason) {}

    private void playerLoadingChanged(boolean isLoading) {}

    private void playerPlaylistMetadataChanged(MediaMetadata mediaMetadata) {}

    private void componentsTimelineChanged(Timeline timeline, int reason) {}

    private void trailerLoadingChanged(boolean isLoading) {}

    private void trailerPlaylistMetadataChanged(MediaMetadata mediaMetadata) {}

    private void freeChannelTrackSelectionParametersChanged(TrackSelectionParameters parameters) {}

    private void componentsLoadingChanged(boolean isLoading) {}

    private void componentsPlaylistMetadataChanged(MediaMetadata mediaMetadata) {}

    private void liveTvTrackSelectionParametersChanged(TrackSelectionParameters parameters) {}

    private void freeChannelAudioAttributesChanged(AudioAttributes audioAttributes) {}

    private void freeChannelMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {}

    private void freeChannelPositionDiscontinuity(int reason) {}

    private void playerTrackSelectionParametersChanged(TrackSelectionParameters parameters) {}

    private void liveTvAudioAttributesChanged(AudioAttributes audioAttributes) {}

    private void liveTvMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {}

    private void freeChannelPositionInfoDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {}

    private void trailerTrackSelectionParametersChanged(TrackSelectionParameters parameters) {}

    private void playerAudioAttributesChanged(AudioAttributes audioAttributes) {}

    private void playerMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {}

    private void liveTvPositionDiscontinuity(int reason) {}

    private void componentsTrackSelectionParametersChanged(TrackSelectionParameters parameters) {}

    private void trailerAudioAttributesChanged(AudioAttributes audioAttributes) {}

    private void trailerMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {}

    private void liveTvPositionInfoDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {}

    private void freeChannelTracksChanged(Tracks tracks) {}

    private void componentsAudioAttributesChanged(AudioAttributes audioAttributes) {}

    private void componentsMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {}

    private void playerPositionDiscontinuity(int reason) {}

    private void liveTvTracksChanged(Tracks tracks) {}

    private void freeChannelAudioSessionIdChanged(int audioSessionId) {}

    private void freeChannelMediaItemTransition(MediaItem mediaItem, int reason) {}

    private void playerPositionInfoDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {}

    private void playerTracksChanged(Tracks tracks) {}

    private void liveTvAudioSessionIdChanged(int audioSessionId) {}

    private void liveTvMediaItemTransition(MediaItem mediaItem, int reason) {}

    private void trailerPositionDiscontinuity(int reason) {}

    private void componentsTracksChanged(Tracks tracks) {}

    private void playerAudioSessionIdChanged(int audioSessionId) {}

    private void playerMediaItemTransition(MediaItem mediaItem, int reason) {}

    private void trailerPositionInfoDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {}

    private void freeChannelVideoSizeChanged(VideoSize size) {}

    private void trailerAudioSessionIdChanged(int audioSessionId) {}

    private void trailerMediaItemTransition(MediaItem mediaItem, int reason) {}

    private void componentsPositionDiscontinuity(int reason) {}

    private void liveTvVideoSizeChanged(VideoSize size) {}

    private void componentsAudioSessionIdChanged(int audioSessionId) {}

    private void componentsMediaItemTransition(MediaItem mediaItem, int reason) {}

    private void componentsPositionInfoDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {}

    private void playerVideoSizeChanged(VideoSize size) {}

    private void freeChannelAvailableCommandsChanged(Player.Commands availableCommands) {}

    private void freeChannelMediaMetadataChanged(MediaMetadata mediaMetadata) {}

    private void freeChannelRenderedFirstFrame() {}

    private void componentsVideoSizeChanged(VideoSize size) {}

    private void liveTvAvailableCommandsChanged(Player.Commands availableCommands) {}

    private void liveTvMediaMetadataChanged(MediaMetadata mediaMetadata) {}

    private void liveTvRenderedFirstFrame() {}

    private void freeChannelVolumeChanged(float volume) {}

    private void playerAvailableCommandsChanged(Player.Commands availableCommands) {}

    private void playerMediaMetadataChanged(MediaMetadata mediaMetadata) {}

    private void playerRenderedFirstFrame() {}

    private void liveTvVolumeChanged(float volume) {}

    private void trailerAvailableCommandsChanged(Player.Commands availableCommands) {}

    private void trailerMediaMetadataChanged(MediaMetadata mediaMetadata) {}

    private void trailerRenderedFirstFrame() {}

    private void playerVolumeChanged(float volume) {}

    private void componentsAvailableCommandsChanged(Player.Commands availableCommands) {}

    private void componentsMediaMetadataChanged(MediaMetadata mediaMetadata) {}

    private void componentsRenderedFirstFrame() {}

    private void trailerVolumeChanged(float volume) {}

    private void freeChannelCueGroup(CueGroup cueGroup) {}

    private void freeChannelMetadata(Metadata metadata) {}

    private void freeChannelRepeatModeChanged(int repeatMode) {}

    private void componentsVolumeChanged(float volume) {}

    private void freeChannelCueList(List cues) {}

    private void liveTvMetadata(Metadata metadata) {}

    private void liveTvRepeatModeChanged(int repeatMode) {}

    private void liveTvCueGroup(CueGroup cueGroup) {}

    private void playerMetadata(Metadata metadata) {}

    private void playerRepeatModeChanged(int repeatMode) {}

    private void liveTvCueList(List cues) {}

    private void trailerMetadata(Metadata metadata) {}

    private void trailerRepeatModeChanged(int repeatMode) {}

    private void playerCueGroup(CueGroup cueGroup) {}

    private void componentsMetadata(Metadata metadata) {}

    private void componentsRepeatModeChanged(int repeatMode) {}

    private void playerCueList(List cues) {}

    private void freeChannelPlayWhenReadyChanged(int reason, boolean playWhenReady) {}

    private void freeChannelSeekBackIncrementChanged(long seekBackIncrementMs) {}

    private void trailerCueGroup(CueGroup cueGroup) {}

    private void liveTvPlayWhenReadyChanged(int reason, boolean playWhenReady) {}

    private void liveTvSeekBackIncrementChanged(long seekBackIncrementMs) {}

    private void trailerCueList(List cues) {}

    private void playerPlayWhenReadyChanged(int reason, boolean playWhenReady) {}

    private void playerSeekBackIncrementChanged(long seekBackIncrementMs) {}

    private void componentsCueGroup(CueGroup cueGroup) {}

    private void trailerPlayWhenReadyChanged(int reason, boolean playWhenReady) {}

    private void trailerSeekBackIncrementChanged(long seekBackIncrementMs) {}

    private void componentsCueList(List cues) {}

    private void componentsPlayWhenReadyChanged(int reason, boolean playWhenReady) {}

    private void componentsSeekBackIncrementChanged(long seekBackIncrementMs) {}

    private void freeChannelDeviceInfoChanged(DeviceInfo deviceInfo) {}

    private void freeChannelPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

    private void freeChannelSeekForwardIncrementChanged(long seekForwardIncrementMs) {}
}
