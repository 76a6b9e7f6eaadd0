/*
 * Runs after a move has started and acts only when the row is idle, so it and the scroll listener
 * never both finish a move while a scroll runs. position is fixed at construction, while
 * currentLogicalPos can move on before this runs.
 */
package app.tv.focus;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belbezo.apptv.widget.FocusLockRecyclerView;

/**
 * Fallback for a move to pos. When the target was already on screen the smooth scroll never
 * starts, so no scroll listener fires; if the row is idle when this runs, the move is finished
 * here. Kind 0 (fixed mode) drops the settle listener and applies focus at pos; kind 1 (free mode)
 * focuses the child at pos and ends the move. While a scroll still runs it does nothing and leaves
 * the move to the scroll listener.
 */
public final class FocusScrollRunnable implements Runnable {
    public final FocusLockRecyclerView recyclerView;
    public final int position;
    public final int kind;

    public FocusScrollRunnable(FocusLockRecyclerView recyclerView, int position, int kind) {
        this.recyclerView = recyclerView;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void run() {
        FocusLockRecyclerView rv = recyclerView;
        // Dragging or settling means a scroll is in progress, and its listener finishes the move.
        if (rv.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        switch (kind) {
            case 0:
                // Already settled through the listener: nothing left to do.
                if (!rv.focusLocked) {
                    return;
                }
                // The pending settle listener is removed so it cannot apply focus a second time
                // when some later scroll goes idle.
                if (rv.scrollListener != null) {
                    rv.removeOnScrollListener(rv.scrollListener);
                    rv.scrollListener = null;
                }
                rv.applyFocusAt(position);
                return;
            default:
                // A newer move may have changed the logical position; then no focus is requested
                // here, but navigating still ends.
                if (position == rv.currentLogicalPos) {
                    RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(position);
                    View target = vh != null ? FocusLockRecyclerView.findFocusableView(vh.itemView) : null;
                    if (target != null) {
                        target.requestFocus();
                    }
                }
                // Cleared on every idle run of kind 1, with or without a focus target.
                rv.navigating = false;
        }
    }
}
