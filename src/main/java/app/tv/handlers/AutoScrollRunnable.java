/*
 * Runs one of three view actions on a MovieDetailFragment, chosen by the kind fixed at
 * construction, by reading and writing the fragment's fields directly. It reads widths and
 * heights, so it needs to run after those views are laid out; before layout they are zero and the
 * slide or scroll has no range.
 */
package app.tv.handlers;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Task for MovieDetailFragment: kind 0 loops the action area across the
 * progress area, kind 1 scrolls to the top, any other kind scrolls to the bottom.
 */
public final class AutoScrollRunnable implements Runnable {
    public final int kind;
    public final MovieDetailFragment target;

    public AutoScrollRunnable(MovieDetailFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        MovieDetailFragment f = target;
        switch (kind) {
            case 0: {
                MovieDetailFragment fragment = f;
                // The slide starts one action-area width left of its resting place and ends one
                // progress-area width to the right. With widths 200 and 800 it runs from -200 to
                // 800 in each 1100 ms cycle.
                float startX = -fragment.actionArea.getWidth();
                float endX = fragment.progressArea.getWidth();
                fragment.actionArea.setTranslationX(startX);
                // The animator is stored on the fragment so the fragment can reach it later. With
                // an infinite repeat count it never stops by itself.
                fragment.posterAnimator = ObjectAnimator.ofFloat(
                        fragment.actionArea, View.TRANSLATION_X, startX, endX);
                fragment.posterAnimator.setDuration(1100L);
                fragment.posterAnimator.setRepeatCount(ValueAnimator.INFINITE);
                fragment.posterAnimator.setInterpolator(new LinearInterpolator());
                fragment.posterAnimator.start();
                break;
            }
            case 1: {
                MovieDetailFragment fragment = f;
                fragment.scrollContainer.smoothScrollTo(0, 0);
                break;
            }
            default: {
                MovieDetailFragment fragment = f;
                View content = fragment.scrollContainer.getChildAt(0);
                // A container with no child has nothing to scroll, so no scroll happens.
                if (content != null) {
                    // Bottom of the content minus the visible height gives the furthest scroll.
                    // Content bottom 1800 in a 1080 high container gives 720. Content bottom 900
                    // gives -180, which is clamped to 0 so the view does not scroll past the top.
                    int maxScroll = content.getBottom() - fragment.scrollContainer.getHeight();
                    fragment.scrollContainer.smoothScrollTo(0, Math.max(0, maxScroll));
                }
                break;
            }
        }
    }
}
