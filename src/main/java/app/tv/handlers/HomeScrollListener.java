package app.tv.handlers;

import android.view.ViewTreeObserver;

/**
 * Scroll listener for animating the continue-watching section fade-in based on scroll position.
 */
public final class HomeScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final HomeFragment owner;

    public HomeScrollListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrollChanged() {
        HomeFragment hf = owner;
        if (hf.topShade != null) {
            // The section fades in over the first 200 px of scroll. A scrollY of 100 gives alpha
            // 0.5, and anything past 200 is clamped to 1.
            float ratio = Math.min(1.0f, hf.contentScroll.getScrollY() / 200.0f);
            hf.topShade.setAlpha(ratio);
        }
    }
}
