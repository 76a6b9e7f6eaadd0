/*
 * Runs one posted UI step of the player screen, chosen by step, against the PlayerActivity's views
 * and flags. Step 0 fades and slides the top bar, top overlay, bottom panel and a visible info bar
 * out over 300 ms. It then posts step 1 on controlsOverlay 350 ms later, after those animations,
 * to finish the hiding. Steps 2 to 5 each hide one view or reset the progress bar, and any other
 * step starts or restarts playback and shows the controls.
 */
package app.tv.handlers;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.belbezo.apptv.R;
import com.belbezo.apptv.ui.PlayerActivity;

/**
 * Represents a player ui runnable.
 */
public final class PlayerUiRunnable implements Runnable {
    public final PlayerActivity activity;
    /**
     * Selects the branch in run; any value above 5 falls through to the start-playback branch.
     */
    public final int step;

    public PlayerUiRunnable(PlayerActivity activity, int step) {
        this.step = step;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.step) {
            case 0:
                // Runs only while controlsVisible is true and neither the audio menu nor the
                // subtitle menu is open.
                if (!this.activity.controlsVisible || this.activity.audioMenu.getVisibility() == View.VISIBLE || this.activity.subtitleMenu.getVisibility() == View.VISIBLE)
                    return;
                // controlsVisible is cleared before the animations, so both step 1 and any repeat
                // of step 0 see the controls as hidden.
                this.activity.controlsVisible = false;
                this.activity.findViewById(R.id.top_bar).animate().alpha(0f).setDuration(300L).setInterpolator(new DecelerateInterpolator()).start();
                // The top overlay moves up by its own height and the bottom panel moves down by
                // its height, so each leaves the screen past its edge while fading.
                this.activity.topOverlay.animate().translationY(-this.activity.topOverlay.getHeight()).alpha(0f).setDuration(300L).setInterpolator(new DecelerateInterpolator()).start();
                View bottom = this.activity.findViewById(R.id.player_bottom_panel);
                bottom.animate().translationY(bottom.getHeight()).alpha(0f).setDuration(300L).setInterpolator(new DecelerateInterpolator()).start();
                if (this.activity.infoBar.getVisibility() == View.VISIBLE) {
                    // The info bar slides left by its width plus 48 px while fading.
                    this.activity.infoBar.animate().translationX(-this.activity.infoBar.getWidth() - 48).alpha(0f).setDuration(300L).setInterpolator(new DecelerateInterpolator()).start();
                }
                this.activity.controlsOverlay.postDelayed(new PlayerUiRunnable(this.activity, 1), 350L);
                break;
            case 1:
                // The overlay is hidden only if the controls were not shown again during the 350
                // ms. The info panel is then shown when an auto-advance has started, is not yet
                // advancing, and the panel is not already up.
                if (!this.activity.controlsVisible) {
                    this.activity.controlsOverlay.setVisibility(View.GONE);
                    if (this.activity.autoAdvanceStartTime > 0L && !this.activity.isAdvancing && !this.activity.infoPanelVisible) {
                        this.activity.showInfoPanel();
                    }
                }
                break;
            case 2:
                this.activity.audioMenu.setVisibility(View.GONE);
                break;
            case 3:
                this.activity.nextEpisodeText.setVisibility(View.INVISIBLE);
                break;
            case 4:
                this.activity.subtitleMenu.setVisibility(View.GONE);
                break;
            case 5:
                this.activity.controlsPanel.setVisibility(View.GONE);
                ViewGroup.LayoutParams fillParams = this.activity.progressFill.getLayoutParams();
                // Step 5 hides the controls panel and empties the progress bar by setting a zero
                // fill width and an empty clip rectangle.
                fillParams.width = 0;
                this.activity.progressFill.setLayoutParams(fillParams);
                this.activity.progressClipView.setClipBounds(new Rect(0, 0, 0, 0));
                break;
            default:
                PlayerActivity activity1 = this.activity;
                // A null or empty currentVideoUrl is treated as a missing video URL and closes the
                // player with an error.
                if (activity1.currentVideoUrl == null || activity1.currentVideoUrl.isEmpty()) {
                    activity1.showErrorAndExit("URL de vídeo inválida.");
                    break;
                }
                activity1.loadingBar.setVisibility(View.VISIBLE);
                // With isLoading set and an existing player, the current player reloads the media
                // item. Otherwise, initializePlayer starts from resumePosition and isLoading is
                // set afterwards.
                if (activity1.isLoading && activity1.player != null) {
                    activity1.player.setMediaItem(activity1.buildMediaItem(activity1.currentVideoUrl));
                    activity1.player.prepare();
                    activity1.player.play();
                } else {
                    activity1.initializePlayer(activity1.resumePosition, activity1.currentVideoUrl);
                    activity1.isLoading = true;
                }
                // restartControlsTimeout runs both before and after the overlay is shown and focus
                // moves to mainButton, so the final countdown starts from the focused state.
                activity1.restartControlsTimeout();
                activity1.controlsOverlay.setVisibility(View.VISIBLE);
                activity1.controlsVisible = true;
                activity1.mainButton.requestFocus();
                activity1.restartControlsTimeout();
                break;
        }
    }
}
