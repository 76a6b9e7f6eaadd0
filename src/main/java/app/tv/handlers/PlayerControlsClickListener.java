/*
 * Handles clicks on the player screen's controls with a single switch on the type fixed at
 * construction, reading and changing fields of the shared PlayerActivity and calling its methods.
 * Type 0 builds an error report from the activity's content and error fields and hands it to the
 * activity's api. Types 5 and 7 read the player's current track groups into TrackItem lists, give
 * them to SelectionAdapters with a TrackListHolder, and fade in a menu. The other types seek,
 * switch episodes, cycle the resize mode or playback speed, hide panels, open the subscription
 * screen, or reload the player. Menu branches first remove the pending hideControlsTask, and the
 * toggle branches restart the controls timeout.
 */
package app.tv.handlers;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.media3.common.Format;
import androidx.media3.common.Tracks;

import app.dispatch.MultiTypeHandler;
import app.home.adapter.SelectionAdapter;
import app.home.adapter.TrackItem;

import com.belbezo.apptv.ui.PlayerActivity;
import com.belbezo.apptv.ui.SubscriptionActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

/**
 * Represents a player controls click listener.
 */
public final class PlayerControlsClickListener implements View.OnClickListener {
    /**
     * The PlayerActivity whose player, views and state fields every branch reads or changes.
     */
    public final PlayerActivity activity;
    /**
     * Selects the branch in onClick: 0 to 15 each pick a specific case, and any other value runs
     * the default reload branch.
     */
    public final int type;

    public PlayerControlsClickListener(PlayerActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                final PlayerActivity playerActivity = this.activity;
                // Type 0 builds a plain-text report line by line. For example, contentType "movie"
                // and contentId 42 start it as "Conteúdo: movie #42", and later lines are added
                // only for values that are present.
                String report = "Conteúdo: " +
                        playerActivity.contentType +
                        " #" +
                        playerActivity.contentId;
                // The episode line is added only when episodeIds exists and episodeIndex lies
                // inside its bounds, so a missing list or an out-of-range index skips the line
                // instead of throwing.
                if (playerActivity.episodeIds != null &&
                        playerActivity.episodeIndex >= 0 &&
                        playerActivity.episodeIndex < playerActivity.episodeIds.length)
                    report = new StringBuilder(report).append("\nEpisódio ID: ")
                            .append(playerActivity.episodeIds[playerActivity.episodeIndex])
                            .toString();
                // Adds an "Erro" line only when errorMessage is non-null, then always adds the device
                // maker and model and the Android release.
                String details = new StringBuilder(
                                new StringBuilder(
                                                playerActivity.errorMessage == null
                                                        ? report
                                                        : new StringBuilder(report).append("\nErro: ")
                                                                .append(playerActivity.errorMessage)
                                                                .toString()).append(
                                                "\nDevice: ")
                                        .append(Build.MANUFACTURER)
                                        .append(" ")
                                        .append(Build.MODEL)
                                        .toString()).append(
                                "\nAndroid: ")
                        .append(Build.VERSION.RELEASE)
                        .toString();
                // The "Stacktrace" line is added only when errorStackTrace is non-null; otherwise
                // the description stops at the Android line.
                String description =
                        playerActivity
                                        .errorStackTrace
                                                != null
                                ? new StringBuilder(
                                                details).append(
                                                "\nStacktrace: ")
                                        .append(playerActivity.errorStackTrace)
                                        .toString()
                                : details;
                // These are the fields sent with the report. device_info repeats the maker and
                // model but adds the SDK level instead of the release string, giving for example
                // "Maker Model (API 33)".
                HashMap fields = new HashMap();
                fields.put("title", "Erro de reprodução no player");
                fields.put("description", description);
                fields.put("type", "player");
                fields.put(
                        "device_info",
                        Build.MANUFACTURER
                                + " "
                                + Build.MODEL
                                + " (API "
                                + Build.VERSION.SDK_INT
                                + ")");
                // The request from submitReport is enqueued with a MultiTypeHandler built with
                // code 9 and this activity.
                playerActivity
                        .api.submitReport(fields)
                        .enqueue(
                                new MultiTypeHandler(9, playerActivity));
                break;
            case 1:
                // Type 1 seeks to 0 ms and calls play only if the player is paused, so a playing
                // video just jumps back to the start. Without a player, nothing happens.
                if (this.activity.player != null) {
                    this.activity.player.seekTo(0L);
                    if (!this.activity.player.isPlaying()) {
                        this.activity.player.play();
                    }
                }
                break;
            case 2:
                // Types 2 and 3 move 10 000 ms back or forward through the activity's seekBy.
                this.activity.seekBy(-10000L);
                break;
            case 3:
                this.activity.seekBy(10000L);
                break;
            case 4:
                this.activity.playNextEpisode();
                break;
            case 5:
                // Type 5 opens the audio and subtitle menu. The pending hide-controls task is
                // removed first so that it cannot fire while the menu is being built and shown.
                if (this.activity.player != null) {
                    this.activity.mainHandler.removeCallbacks(this.activity.hideControlsTask);
                    ArrayList audioTracks = new ArrayList();
                    ArrayList subtitleTracks = new ArrayList();
                    // The subtitle list always starts with an off entry whose indexes are -1. List
                    // position p therefore holds the subtitle with index p-1, and position 0 means
                    // no subtitle.
                    subtitleTracks.add(new TrackItem("Desativada", -1, -1));
                    // subtitleNumber starts at 1 because position 0 belongs to the off entry.
                    // selectedSubtitle starts at 0, so the off entry stays chosen when no text
                    // track is selected.
                    int subtitleNumber = 1;
                    int selectedSubtitle = 0;
                    // selectedAudio stays -1 when no audio track is selected, and Math.max below
                    // turns that into list position 0. With no audio tracks at all, position 0 is
                    // passed for an empty list.
                    int selectedAudio = -1;
                    int audioCount = 0;
                    // The counters run across all groups while trackIndex restarts in each group.
                    // For example, two audio groups with two tracks each give audio indexes 0 to
                    // 3, but track indexes 0, 1, 0, 1.
                    Iterator groups =
                            this.activity.player.getCurrentTracks().getGroups().iterator();
                    while (groups.hasNext()) {
                        Tracks.Group group = (Tracks.Group) groups.next();
                        for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
                            Format format = group.getTrackFormat(trackIndex);
                            // track type 1 is audio, 3 is text
                            if (group.getType() == 1) {
                                // Each audio entry is built from the default text "Áudio n" and
                                // the format through getTrackLabel, and stores its running audio
                                // index together with its index inside the group.
                                String label = PlayerActivity.getTrackLabel("Áudio " + (audioCount + 1), format);
                                audioTracks.add(new TrackItem(label, audioCount, trackIndex));
                                // If several tracks in the groups report as selected, the last one
                                // seen wins.
                                if (group.isTrackSelected(trackIndex)) {
                                    selectedAudio = audioCount;
                                }
                                audioCount++;
                            } else if (group.getType() == 3) {
                                String label = PlayerActivity.getTrackLabel("Legenda " + subtitleNumber, format);
                                // For example, the first subtitle is labelled from "Legenda 1",
                                // sits at list position 1, and stores index 0.
                                subtitleTracks.add(new TrackItem(label, subtitleNumber - 1, trackIndex));
                                if (group.isTrackSelected(trackIndex)) {
                                    selectedSubtitle = subtitleNumber;
                                }
                                subtitleNumber++;
                            }
                        }
                    }
                    // Each adapter gets its own TrackListHolder wrapping the same list it shows:
                    // type 1 for audio here and type 2 for subtitles below.
                    this.activity.audioList.setAdapter(
                            new SelectionAdapter(
                                    audioTracks,
                                    Math.max(
                                            selectedAudio,
                                            0),
                                    new TrackListHolder(
                                            this.activity,
                                            audioTracks, 1)));
                    this.activity.subtitleList.setAdapter(
                            new SelectionAdapter(
                                    subtitleTracks,
                                    Math.max(
                                            selectedSubtitle,
                                            0),
                                    new TrackListHolder(
                                            this.activity,
                                            subtitleTracks, 2)));
                    // The menu starts fully transparent and fades in over 200 ms.
                    this.activity.audioMenu.setVisibility(View.VISIBLE);
                    this.activity.audioMenu.setAlpha(0.0f);
                    this.activity.audioMenu.animate().alpha(1.0f).setDuration(200L).start();
                    // Focus moves to audioOption once the menu is visible.
                    this.activity.audioOption.requestFocus();
                }
                break;
            case 6:
                // Type 6 cycles the stored resize mode 0, 4, 3 and back to 0, which are the Media3
                // fit, zoom and fill modes, and shows one toast per step. Any other stored value
                // also returns to 0.
                if (this.activity.resizeModeIndex == 0) {
                    this.activity.resizeModeIndex = 4;
                    Toast.makeText(this.activity, "Proporção: Zoom", Toast.LENGTH_SHORT).show();
                } else if (this.activity.resizeModeIndex == 4) {
                    this.activity.resizeModeIndex = 3;
                    Toast.makeText(this.activity, "Proporção: Esticar", Toast.LENGTH_SHORT).show();
                } else {
                    this.activity.resizeModeIndex = 0;
                    Toast.makeText(this.activity, "Proporção: Original", Toast.LENGTH_SHORT).show();
                }
                // The new mode is applied to the player view, then the controls timeout is
                // restarted.
                this.activity.playerView.setResizeMode(this.activity.resizeModeIndex);
                this.activity.resetControlsTimeout();
                break;
            case 7:
                // Type 7 builds the quality list the same way type 5 builds its lists, but only
                // from video groups, with an Auto entry whose indexes are -1 at position 0.
                if (this.activity.player != null) {
                    this.activity.mainHandler.removeCallbacks(this.activity.hideControlsTask);
                    ArrayList qualityTracks = new ArrayList();
                    qualityTracks.add(new TrackItem("Auto", -1, -1));
                    // selectedQuality stays 0, the Auto entry, when no video track reports as
                    // selected. Position n then maps to video index n-1.
                    int selectedQuality = 0;
                    int qualityNumber = 1;
                    Iterator groups = this.activity
                            .player
                            .getCurrentTracks()
                            .getGroups()
                            .iterator();
                    while (groups.hasNext()) {
                        Tracks.Group group =
                                (Tracks.Group)
                                        groups.next();
                        // track type 2 is video
                        if (group.getType() == 2) {
                            for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
                                Format format = group.getTrackFormat(trackIndex);
                                // The label is the height when it is known, so 720 gives "720p".
                                // Otherwise it is "Qualidade n" from the running counter.
                                String label =
                                        format
                                                        .height
                                                        > 0
                                                ? new StringBuilder().append(
                                                                format.height).append(
                                                                "p").toString()
                                                        : "Qualidade " +
                                                                qualityNumber;
                                // The bitrate is appended only when it is positive. Below 1 000
                                // 000 bps it shows whole kbps, so 800000 gives " (800kbps)". At or
                                // above that it shows one decimal in Mbps, using Locale.US so the
                                // separator is a dot, so 2500000 gives " (2.5Mbps)".
                                if (format.bitrate
                                        > 0) {
                                    StringBuilder labelBuilder =
                                            new StringBuilder(
                                                    label).append(
                                                    " (");
                                    float mbps =
                                            format.bitrate
                                                    / 1000000.0f;
                                    Locale locale =
                                            Locale.US;
                                    label =
                                            labelBuilder.append(
                                                    mbps
                                                                    < 1.0f
                                                            ? format.bitrate
                                                                            / 1000
                                                                    + "kbps"
                                                            : String.format(
                                                                    locale,
                                                                    "%.1fMbps",
                                                                    Float.valueOf(
                                                                            mbps))).append(
                                                    ")").toString();
                                }
                                // qualityNumber-1 counts video tracks across all groups, while
                                // trackIndex is the position inside the current group.
                                qualityTracks.add(
                                        new TrackItem(
                                                label, qualityNumber - 1, trackIndex));
                                if (group.isTrackSelected(trackIndex)) {
                                    selectedQuality =
                                            qualityNumber;
                                }
                                qualityNumber++;
                            }
                        }
                    }
                    // Quality choices go into speedList, and the menu shown is subtitleMenu.
                    this.activity.speedList.setAdapter(
                            new SelectionAdapter(
                                    qualityTracks,
                                    selectedQuality,
                                    new TrackListHolder(
                                            this.activity,
                                            qualityTracks, 0)));
                    this.activity.subtitleMenu.setVisibility(View.VISIBLE);
                    this.activity.subtitleMenu.setAlpha(0.0f);
                    this.activity.subtitleMenu.animate().alpha(1.0f).setDuration(200L).start();
                    this.activity.subtitleOption.requestFocus();
                }
                break;
            case 8:
                // speedIndex is the speed index, cycling 0..5. SPEEDS must therefore hold
                // at least six entries.
                this.activity.speedIndex = (this.activity.speedIndex + 1) % 6;
                float speed = PlayerActivity.SPEEDS[this.activity.speedIndex];
                // The speed index and the label change even with no player; only setPlaybackSpeed
                // needs one.
                if (this.activity.player != null) {
                    this.activity.player.setPlaybackSpeed(speed);
                }
                // A whole speed prints without decimals, so 2.0 gives "2×". Other speeds use the
                // float text with ".0" removed, so 1.25 gives "1.25×" and 0.5 gives "0.5×".
                this.activity.secondaryLabel.setText(speed == ((float) ((long) speed))
                        ? ((long) speed) + "×"
                        : String.valueOf(speed).replace(".0", "") + "×");
                this.activity.resetControlsTimeout();
                break;
            case 9:
                // Types 9 and 13 both just call hideSideMenus.
                this.activity.hideSideMenus();
                break;
            case 10:
                // Type 10 starts SubscriptionActivity from the player activity.
                this.activity.startActivity(new Intent(this.activity, SubscriptionActivity.class));
                break;
            case 11:
                // Type 11 dismisses the resume prompt only while it is shown and once playback has
                // reached skipIntroSeconds; earlier clicks do nothing. For example, a value of 90
                // needs a position of at least 90000 ms. The seconds are widened to long before
                // multiplying, so large values cannot overflow int.
                if (this.activity.isResumePromptShown
                        && this.activity.player != null
                        && this.activity.player.getCurrentPosition() >= (((long)
                                                        this.activity.skipIntroSeconds))
                                * 1000L) {
                    this.activity.dismissResumePrompt();
                }
                break;
            case 12:
                if (this.activity.player != null) {
                    // Type 12 toggles between pause and play according to isPlaying. Without a
                    // player, nothing happens.
                    if (this.activity.player.isPlaying()) {
                        this.activity.player.pause();
                    } else {
                        this.activity.player.play();
                    }
                }
                break;
            case 13:
                this.activity.hideSideMenus();
                break;
            case 14:
                // Type 14 sets isAdvancing and zeroes autoAdvanceStartTime before hiding the info
                // panel. With both set, the delayed step 1 of PlayerUiRunnable will not show the
                // panel again.
                this.activity.isAdvancing = true;
                this.activity.autoAdvanceStartTime = 0L;
                this.activity.hideInfoPanel();
                break;
            case 15:
                this.activity.hideInfoPanel();
                // Type 15 hides the info panel first, then moves straight to the next episode.
                this.activity.playNextEpisode();
                break;
            default:
                // Restarts at the current position in whole seconds, e.g. 95500 ms gives 95; a
                // non-positive position gives 0.
                this.activity.endOverlay.setVisibility(View.GONE);
                // The player view and loading bar are shown before initializePlayer rebuilds
                // playback from currentVideoUrl.
                this.activity.playerView.setVisibility(View.VISIBLE);
                this.activity.loadingBar.setVisibility(View.VISIBLE);
                // When there is no player to read a position from, the saved resumePosition is
                // used instead.
                if (this.activity.player != null) {
                    long currentPosition = this.activity.player.getCurrentPosition();
                    this.activity.initializePlayer(currentPosition > 0L ? (int) (currentPosition / 1000L) : 0, this.activity.currentVideoUrl);
                } else {
                    this.activity.initializePlayer(this.activity.resumePosition, this.activity.currentVideoUrl);
                }
        }
    }
}
