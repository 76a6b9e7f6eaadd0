/*
 * Posted so it runs after layout, when the anchor view has its measured size. It either scrolls
 * SeriesDetailFragment's scroll view so the anchor sits centered, or sizes the hero image to the
 * anchor's width.
 */
package app.tv.handlers;

import android.view.View;
import android.widget.FrameLayout;

public final class DetailLayoutTask implements Runnable {
    /**
     * 0 centers the anchor; any other value sizes the hero image.
     */
    public final int action;
    public final SeriesDetailFragment fragment;
    public final View anchor;

    public DetailLayoutTask(SeriesDetailFragment fragment, View anchor, int action) {
        this.action = action;
        this.fragment = fragment;
        this.anchor = anchor;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                // center the anchor view vertically in the scroll view
                SeriesDetailFragment target = this.fragment;
                int offset = target.scrollView.getHeight();
                View anchorView = this.anchor;
                // With a 1000-pixel viewport and an anchor at top 1400 with height 200, this gives
                // 1400 + 100 - 500 = 1000; the max below turns negative targets for anchors near
                // the top into 0.
                offset = anchorView.getTop() + anchorView.getHeight() / 2 - offset / 2;
                target.scrollView.smoothScrollTo(0, Math.max(0, offset));
                break;
            }
            default: {
                SeriesDetailFragment target = this.fragment;
                int width = this.anchor.getWidth();
                // The cast requires the hero image to sit in a FrameLayout; the width is 95% of
                // the anchor, truncated, so a 1920-wide anchor gives 1824.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) target.heroImage.getLayoutParams();
                params.width = (int) ((float) width * 0.95f);
                target.heroImage.setLayoutParams(params);
            }
        }

    }
}
