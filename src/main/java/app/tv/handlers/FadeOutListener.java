/*
 * Completes the progress-bar fade started by CatalogPageCallback: when the alpha animation ends,
 * it hides the bar and detaches itself.
 */
package app.tv.handlers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FadeOutListener extends AnimatorListenerAdapter {

    public final CatalogPageCallback callback;
    public final int mode;
    public FadeOutListener(CatalogPageCallback catalogPageCallback, int i) {
        this.mode = i;
        this.callback = catalogPageCallback;
    }
    @Override
    public void onAnimationEnd(Animator listener) {
        CatalogPageCallback catalogPageCallback;
        CatalogFragment catalogFragment;
        // Mode 0 comes from a response and mode 1 from a failure, but both branches do the same
        // work.
        switch (mode) {
            case 0:
                catalogPageCallback = callback;
                catalogFragment = (CatalogFragment) catalogPageCallback.target;
                catalogFragment.progressBar.setVisibility(View.GONE);
                // Clearing the listener keeps this callback from firing again when the same
                // ViewPropertyAnimator later runs another animation.
                catalogFragment.progressBar.animate().setListener(null);
                return;
            default:
                catalogPageCallback = callback;
                catalogFragment = (CatalogFragment) catalogPageCallback.target;
                catalogFragment.progressBar.setVisibility(View.GONE);
                catalogFragment.progressBar.animate().setListener(null);
                return;
        }
    }
}
