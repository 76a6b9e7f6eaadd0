/*
 * Runs periodic jobs for the player screen, each rescheduling itself on the activity's
 * mainHandler. Kind 0 polls playback position and drives the auto-advance panel, kind 1 reports
 * progress, and other kinds count down the skip button label. Kinds 0 and 1 repost on every run,
 * whatever the player state, so they keep going until they are removed from the handler. The
 * countdown stops reposting once it reaches zero or the prompt is gone. All state these jobs read
 * and write is held in PlayerActivity fields.
 */
package app.tv.handlers;

import androidx.media3.exoplayer.ExoPlayer;

import com.belbezo.apptv.ui.PlayerActivity;

/**
 * Behaviour depends on kind: 0 refreshes the progress UI every 500 ms, 1 syncs progress every 15
 * s, and any other value updates the skip countdown.
 */
public final class PlayerTickTask implements Runnable {
    public final int kind;
    public final PlayerActivity activity;

    public PlayerTickTask(PlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        long POS_UPDATE_INTERVAL;
        switch (this.kind) {
            case 0: {
                PlayerActivity playerActivity = this.activity;
                ExoPlayer player = playerActivity.player;
                // Updates are skipped while the resume prompt shows or there is no player, but the
                // task still reposts below, so polling resumes by itself.
                if (player != null && !playerActivity.isResumePromptShown) {
                    long position = player.getCurrentPosition();
                    long duration = playerActivity.player.getDuration();
                    // A zero or negative duration skips all updates, which also avoids dividing by
                    // zero.
                    if (duration > 0) {
                        // The seek bar works in thousandths, computed in long before the cast. For
                        // example, 30000 ms of 120000 ms gives 1000*30000/120000 = 250.
                        playerActivity.seekBar.setProgress((int) ((1000 * position) / duration));
                        playerActivity.statusText.setText(PlayerActivity.formatTime(position));
                        playerActivity.errorText.setText(PlayerActivity.formatTime(duration));
                        // A next episode exists only when episodeIndex is before the last id. With
                        // 5 ids, index 4 is the last, so there is no auto-advance.
                        boolean nextAvailable = playerActivity.episodeIds != null && playerActivity.episodeIndex < playerActivity.episodeIds.length - 1;
                        long remaining = Math.max(0L, duration - position);
                        // The auto-advance window is the final 10000 ms of a playable, non-final
                        // episode while no advance or switch is under way.
                        if (nextAvailable && !playerActivity.isAdvancing && !playerActivity.isSwitchingEpisode && remaining <= 10000) {
                            if (playerActivity.autoAdvanceStartTime == 0) {
                                // Back-dates the start so that the elapsed time matches the time
                                // already inside the window. With 7000 ms remaining, the start
                                // becomes now minus 3000 ms. Because it then stays non-zero, this
                                // runs once per window.
                                playerActivity.autoAdvanceStartTime = System.currentTimeMillis() - (10000 - remaining);
                                if (playerActivity.controlsVisible) {
                                    playerActivity.hideControlsTask.run();
                                }
                            }
                            playerActivity.showInfoPanel();
                            playerActivity.updateProgressBar();
                        } else if (playerActivity.autoAdvanceStartTime > 0 && !playerActivity.isSwitchingEpisode) {
                            playerActivity.autoAdvanceStartTime = 0L;
                            playerActivity.hideInfoPanel();
                        }
                    }
                }
                POS_UPDATE_INTERVAL = 500;
                playerActivity.mainHandler.postDelayed(this, POS_UPDATE_INTERVAL);
                break;
            }
            case 1: {
                PlayerActivity playerActivity = this.activity;
                float[] speeds = PlayerActivity.SPEEDS;
                // Progress is reported on every tick with no player or playback check, then the
                // task reposts 15000 ms later.
                playerActivity.reportProgress(false);
                POS_UPDATE_INTERVAL = 15000;
                playerActivity.mainHandler.postDelayed(this, POS_UPDATE_INTERVAL);
                break;
            }
            default: {
                PlayerActivity playerActivity = this.activity;
                if (playerActivity.isResumePromptShown && playerActivity.player != null) {
                    // Counts whole seconds played. With skipIntroSeconds 15 and a position of 9800
                    // ms, 9 seconds have passed and 6 remain.
                    int passedSec = (int) (playerActivity.player.getCurrentPosition() / 1000);
                    int remaining = Math.max(0, playerActivity.skipIntroSeconds - passedSec);
                    if (remaining > 0) {
                        playerActivity.restartButton.setText("Anúncio termina em " + remaining + "s");
                        POS_UPDATE_INTERVAL = 500;
                        playerActivity.mainHandler.postDelayed(this, POS_UPDATE_INTERVAL);
                        break;
                    } else {
                        // At zero the label switches to the skip prompt and the task stops
                        // reposting.
                        playerActivity.restartButton.setText("Pular anúncio ▶");
                        break;
                    }
                }
                // With the prompt hidden or no player, the task ends without reposting.
                break;
            }
        }
    }
}
