/*
 * Linear layout manager, with reverse layout off at construction, whose smooth scrolls use an
 * AlignedSmoothScroller built for the given direction. Directions 0 and 1 pass through unchanged
 * and every other value becomes 2. As a result, every scroll started here snaps horizontally to
 * the start and aligns the target view's start with the visible box.
 */
package app.tv.handlers;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class SmoothScrollLayoutManager extends LinearLayoutManager {
    public final int direction;

    public SmoothScrollLayoutManager(android.content.Context context, int orientation, int direction) {
        super(context, orientation, false);
        this.direction = direction;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView rv, RecyclerView.State state, int pos) {
        switch (direction) {
            case 0: {
                AlignedSmoothScroller scroller = new AlignedSmoothScroller(rv.getContext(), 0);
                scroller.setTargetPosition(pos);
                startSmoothScroll(scroller);
                break;
            }
            case 1: {
                AlignedSmoothScroller scroller = new AlignedSmoothScroller(rv.getContext(), 1);
                scroller.setTargetPosition(pos);
                startSmoothScroll(scroller);
                break;
            }
            // Negative directions and directions 3 and above all map to mode 2, so this manager
            // never creates the vertical-snap mode 4.
            default: {
                AlignedSmoothScroller scroller = new AlignedSmoothScroller(rv.getContext(), 2);
                scroller.setTargetPosition(pos);
                startSmoothScroll(scroller);
                break;
            }
        }
    }
}
