/*
 * Highlights PlayerActivity's playback controls as D-pad focus moves, with one of three behaviours
 * picked by the mode fixed at construction. Control buttons swap between the focused and plain
 * background and recolour their icon and label, and the speed button also animates
 * nextEpisodeText. The speed control recolours a label it finds by id. The seek bar swaps its
 * progress drawable, changes height, reapplies PlanTheme and resyncs its progress with the player.
 * Buttons and the seek bar both restart the activity's controls timeout when they gain focus, so
 * the overlay stays up while the user moves through it.
 */
package app.tv.handlers;

import android.graphics.PorterDuff;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.PlanTheme;

import com.belbezo.apptv.R;
import com.belbezo.apptv.ui.PlayerActivity;

/**
 * Focus highlight of PlayerActivity's controls.
 */
public final class PlayerControlFocusListener implements View.OnFocusChangeListener {
    /**
     * 0 covers the control buttons, 1 the speed control, and any other value the seek bar.
     */
    public final int mode;
    /**
     * Every branch reads this activity's public views and state directly, so those fields must be
     * set before focus can reach a control.
     */
    public final PlayerActivity activity;

    public PlayerControlFocusListener(PlayerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (this.mode) {
            case 0:
                // speedButton also slides in nextEpisodeText on focus and slides it out on blur;
                // PlayerUiRunnable kind 3 then makes it invisible.
                if (v == this.activity.speedButton) {
                    if (hasFocus) {
                        this.activity.speedButton.setBackgroundResource(R.drawable.bg_button_agent);
                        // The icon recoloured here is the activity's controlIcon, not a child of
                        // v, so this branch skips the child scan the other buttons use.
                        this.activity.controlIcon.setColorFilter(0xFF000000, PorterDuff.Mode.SRC_IN);
                        // The text is made visible at alpha 0 first, so it never shows fully
                        // opaque before the fade-in starts.
                        this.activity.nextEpisodeText.setVisibility(View.VISIBLE);
                        this.activity.nextEpisodeText.setAlpha(0.0f);
                        // The text starts half its width to the right and animates back to 0 over
                        // 300 ms.
                        this.activity.nextEpisodeText.setTranslationX(this.activity.nextEpisodeText.getWidth() * 0.5f);
                        // If the text has not been laid out yet, getWidth() is 0 and it only fades
                        // in without sliding.
                        this.activity.nextEpisodeText.animate().alpha(1.0f).translationX(0.0f).setDuration(300L).setInterpolator(new DecelerateInterpolator()).start();
                    } else {
                        this.activity.speedButton.setBackgroundResource(R.drawable.bg_icon_button);
                        this.activity.controlIcon.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
                        // The fade-out takes 200 ms against 300 ms for the fade-in. If focus comes
                        // back before it ends, the new animation cancels this one and the end
                        // action does not run, so the text is not hidden.
                        this.activity.nextEpisodeText.animate().alpha(0.0f).translationX(this.activity.nextEpisodeText.getWidth() * 0.5f).setDuration(200L).setInterpolator(new DecelerateInterpolator()).withEndAction(new PlayerUiRunnable(this.activity, 3)).start();
                    }
                } else {
                    // Only direct children of a FrameLayout are examined, and only the first
                    // ImageView and first TextView are recoloured. Any other view type gets only
                    // the background change.
                    ImageView iconView = null;
                    TextView textView = null;
                    if (v instanceof FrameLayout) {
                        for (int i = 0; i < ((FrameLayout) v).getChildCount(); i++) {
                            View child = ((FrameLayout) v).getChildAt(i);
                            // The null checks keep the first match of each kind, and any later
                            // ImageView or TextView is ignored.
                            if (child instanceof ImageView && iconView == null) {
                                iconView = (ImageView) child;
                            } else if (child instanceof TextView && textView == null) {
                                textView = (TextView) child;
                            }
                        }
                    }
                    // Focused items are black on the focus background; unfocused items are white.
                    if (hasFocus) {
                        v.setBackgroundResource(R.drawable.bg_button_agent);
                        if (iconView != null) {
                            iconView.setColorFilter(0xFF000000, PorterDuff.Mode.SRC_IN);
                        }
                        if (textView != null) {
                            textView.setTextColor(0xFF000000);
                        }
                    } else {
                        v.setBackgroundResource(R.drawable.bg_icon_button);
                        if (iconView != null) {
                            iconView.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
                        }
                        if (textView != null) {
                            textView.setTextColor(0xFFFFFFFF);
                        }
                    }
                }
                // Moving focus while controlsVisible is true restarts the auto-hide timer, so
                // browsing the controls keeps them up.
                if (hasFocus && this.activity.controlsVisible) {
                    this.activity.resetControlsTimeout();
                }
                break;
            // Unlike the buttons, the speed control never restarts the controls timeout.
            case 1:
                // Looked up on every focus change rather than cached.
                TextView speedLabel = (TextView) this.activity.findViewById(R.id.speedLabel);
                if (hasFocus) {
                    v.setBackgroundResource(R.drawable.bg_button_agent);
                    speedLabel.setTextColor(0xFF000000);
                } else {
                    v.setBackgroundResource(R.drawable.bg_icon_button);
                    speedLabel.setTextColor(0xFFFFFFFF);
                }
                break;
            default:
                if (hasFocus) {
                    // getDrawable with a null theme resolves the drawable without any theme
                    // attributes.
                    this.activity.seekBar.setProgressDrawable(this.activity.getResources().getDrawable(R.drawable.seekbar_progress_focused, null));
                    // The focused seek bar is drawn 1.8 times taller.
                    this.activity.seekBar.setScaleY(1.8f);
                    // The seek bar restarts the timeout on every focus gain, whether or not
                    // controlsVisible is set, unlike case 0.
                    this.activity.resetControlsTimeout();
                } else {
                    this.activity.seekBar.setProgressDrawable(this.activity.getResources().getDrawable(R.drawable.seekbar_progress, null));
                    this.activity.seekBar.setScaleY(1.0f);
                }
                // This runs on both focus gain and loss, after the progress drawable has just been
                // replaced.
                PlanTheme.getInstance(this.activity).applyTo(this.activity.seekBar);
                // Progress is in thousandths of the duration, e.g. 45000 ms of 90000 gives 500.
                // Durations that are not positive, including unknown ones, are skipped to avoid
                // dividing by them.
                if (this.activity.player != null && this.activity.player.getDuration() > 0L) {
                    // 1000L keeps the product in long arithmetic before the division. The division
                    // truncates, e.g. 59999 ms of 90000 gives 666.
                    int progress = (int) (this.activity.player.getCurrentPosition() * 1000L / this.activity.player.getDuration());
                    this.activity.seekBar.setProgress(progress);
                }
                break;
        }
    }
}
