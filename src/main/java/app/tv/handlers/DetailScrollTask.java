/*
 * Deferred steps for SeriesDetailFragment. Code 0 scrolls to the bottom of the content, code 1
 * starts a looping sweep of the episode panel, and any other code scrolls back to the top.
 */
package app.tv.handlers;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/** Runnable posted by SeriesDetailFragment; the action code selects what it does. */
public final class DetailScrollTask implements Runnable {
    public final int action;
    public final SeriesDetailFragment fragment;
    public DetailScrollTask(SeriesDetailFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                // scroll to the end of the content
                SeriesDetailFragment target = this.fragment;
                View content = target.scrollView.getChildAt(0);
                if (content != null) {
                    // The furthest scroll is the content's bottom minus the viewport height:
                    // bottom 3000 and height 1080 scroll to 1920; content shorter than the
                    // viewport gives a negative value, clamped to 0.
                    int bottom = content.getBottom() - target.scrollView.getHeight();
                    target.scrollView.smoothScrollTo(0, Math.max(0, bottom));
                }
                break;
            }
            case 1: {
                // endless sweep of the panel from off-screen left across the overlay
                SeriesDetailFragment target = this.fragment;
                // Both widths are read when the task runs, so it has to run after layout.
                float start = (float)(-target.episodePanel.getWidth());
                float end = (float)target.heroOverlay.getWidth();
                target.episodePanel.setTranslationX(start);
                // Kept in focusAnimator; repeat count -1 (ValueAnimator.INFINITE) makes it run
                // until cancelled, restarting from start on each 1.1-second pass at constant
                // speed.
                target.focusAnimator = ObjectAnimator.ofFloat(target.episodePanel, View.TRANSLATION_X, start, end);
                target.focusAnimator.setDuration(1100L);
                target.focusAnimator.setRepeatCount(-1);
                target.focusAnimator.setInterpolator(new LinearInterpolator());
                target.focusAnimator.start();
                break;
            }
            default:
                // DetailFocusListener posts code 2, which lands here.
                this.fragment.scrollView.smoothScrollTo(0, 0);
        }

    }
}
