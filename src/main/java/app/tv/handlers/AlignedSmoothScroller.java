/*
 * Tunes RecyclerView smooth scrolling by an integer mode fixed at construction. Modes 0-2 snap
 * horizontally to the start, mode 4 snaps vertically to the start, and modes 0-2 and 4 use a fixed
 * scroll speed. calculateDtToFit then decides the final offset, so all four overrides must agree
 * on the same mode numbers.
 */
package app.tv.handlers;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class AlignedSmoothScroller extends LinearSmoothScroller {
    public final int direction;

    public AlignedSmoothScroller(Context context, int direction) {
        super(context);
        this.direction = direction;
    }

    @Override
    public int getHorizontalSnapPreference() {
        switch (direction) {
            case 0: case 1: case 2: return SNAP_TO_START;
            default: return super.getHorizontalSnapPreference();
        }
    }

    @Override
    public int getVerticalSnapPreference() {
        switch (direction) {
            case 4: return SNAP_TO_START;
            default: return super.getVerticalSnapPreference();
        }
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics dm) {
        switch (direction) {
            // That is 50 ms per inch: at 320 dpi it gives 0.15625 ms per pixel, so a 1000-pixel
            // scroll takes about 156 ms.
            case 0: case 1: case 2: case 4: return 50f / dm.densityDpi;
            default: return super.calculateSpeedPerPixel(dm);
        }
    }

    /** Modes 0-2 align the view's start with the box start; the others center it. */
    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int bsStart, int bsEnd, int snapPref) {
        // Example: with a box of 0-1000 and a view of 300-500, modes 0-2 return 0-300 = -300 and
        // the others return 500-400 = 100; integer halving truncates odd widths.
        switch (direction) {
            case 0: case 1: case 2: return bsStart - viewStart;
            default: return (bsStart + (bsEnd - bsStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }
    }
}
