/*
 * Runs one action when an animation ends, chosen by the mode fixed at construction, and casts the
 * target to a different type in each mode, so a wrong target type throws ClassCastException only
 * when the animation ends. Mode 2 rebinds a HomeFragment's featured content and fades it back in.
 * Modes above 2 do nothing.
 */
package app.tv.handlers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final int mode;
    public final Object target;

    public AnimatorEndListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (mode) {
            // Mode 0 runs the given CommentsPanelRunnable when the animation ends.
            case 0:
                ((CommentsPanelRunnable) target).run();
                break;
            // The target is the mode 2 listener that created this one, so two unwraps reach the
            // HomeFragment, and isScrolling clears only after the description fade ends.
            case 1:
                ((HomeFragment) ((AnimatorEndListener) target).target).isScrolling = false;
                break;
            case 2:
                HomeFragment homeFragment = (HomeFragment) target;
                homeFragment.bindFeatured();
                homeFragment.featuredBackdropDim.animate().alpha(1.0f).setDuration(350L).start();
                homeFragment.featuredMiniLogo.animate().alpha(1.0f).setDuration(350L).start();
                homeFragment.featuredRating.animate().alpha(1.0f).setDuration(350L).start();
                homeFragment.featuredYear.animate().alpha(1.0f).setDuration(350L).start();
                homeFragment.featuredGenres.animate().alpha(1.0f).setDuration(350L).start();
                homeFragment.featuredDescription.animate().alpha(1.0f).setDuration(350L).setListener(new AnimatorEndListener(1, this)).start();
                break;
        }
    }
}
