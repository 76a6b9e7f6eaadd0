/*
 * Animator listener that, in mode 0, runs a Runnable when an animation finishes, but not if the
 * animation was cancelled first. Mode 1 only holds a fast-scroller reference and records
 * cancellation. Android calls onAnimationCancel before onAnimationEnd for a cancelled animation,
 * and that order is what lets the flag suppress the run.
 */
package app.tv.handlers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final int mode;
    public final Object target;
    /**
     * Starts false, and nothing here clears it after a cancel, so once this instance sees a cancel
     * it skips the runnable for every later end.
     */
    public boolean cancelled;

    /** Runnable-delegate constructor (mode 0). */
    public AnimationEndListener(Runnable delegate) {
        this.mode   = 0;
        this.target = delegate;
    }

    /** FastScroller animation-finish constructor (mode 1). */
    public AnimationEndListener(recyclerview.FastScroller holder) {
        this.mode   = 1;
        this.target = holder;
        this.cancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (mode) {
            case 0:
                cancelled = true;
                break;
            default:
                cancelled = true;
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (mode) {
            case 0: {
                if (!cancelled) {
                    ((Runnable) target).run();
                }
                break;
            }
        }
    }

}
