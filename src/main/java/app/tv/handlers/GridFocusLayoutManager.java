/*
 * A horizontal LinearLayoutManager bound to a SeriesDetailFragment that redirects upward focus
 * moves into the fragment's episode list. Every other direction, and an empty episode list, fall
 * back to normal focus search because it returns null.
 */
package app.tv.handlers;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class GridFocusLayoutManager extends LinearLayoutManager {
    public final SeriesDetailFragment owner;

    public GridFocusLayoutManager(SeriesDetailFragment owner) {
        super(owner.requireContext(), LinearLayoutManager.HORIZONTAL, false);
        this.owner = owner;
    }

    // Moving up jumps to the episode card horizontally closest to the focused view.
    @Override
    public final View onInterceptFocusSearch(View focused, int direction) {
        if (direction == View.FOCUS_UP) {
            SeriesDetailFragment f = this.owner;
            if (f.episodesList != null && f.episodesList.getChildCount() > 0) {
                ViewGroup child = f.episodesList;
                int[] loc = new int[2];
                focused.getLocationOnScreen(loc);
                // Compares horizontal centres in screen coordinates, so the two lists need not
                // share a parent; a view at x=100 with width 200 has its centre at 200.
                int cx = loc[0] + focused.getWidth() / 2;
                int closest = Integer.MAX_VALUE;
                View target = null;
                for (int i = 0; i < child.getChildCount(); i++) {
                    View c = child.getChildAt(i);
                    int[] cLoc = new int[2];
                    c.getLocationOnScreen(cLoc);
                    int diff = Math.abs((cLoc[0] + c.getWidth() / 2) - cx);
                    // Strict less-than keeps the earlier child on a tie, so of two cards equally
                    // far away the lower child index wins.
                    if (diff < closest) {
                        closest = diff;
                        target = c;
                    }
                }
                if (target != null) {
                    return target;
                }
            }
        }
        return null;
    }
}
