/*
 * Looks up the child at currentLogicalPos when it runs, not when it is posted, so a position
 * changed in between is the one that gets focus. Both kinds share this lookup; they differ in
 * whether they close the navigating flag or refresh visibility.
 */
package app.tv.focus;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belbezo.apptv.widget.FocusLockRecyclerView;

/**
 * Focus work posted on a FocusLockRecyclerView. Kind 0 (free mode, after a LEFT/RIGHT move) focuses
 * the child at the current logical position and ends the move; while the child is not laid out yet
 * and the scroll still runs, the move stays open and the scroll listener posts this again on idle.
 * Kind 1 (after setStartPosition / moveToPosition) refreshes the children's visibility and, when
 * the row holds focus, puts it on the child at the current position.
 */
public final class FocusPostRunnable implements Runnable {
    public final FocusLockRecyclerView recyclerView;
    public final int kind;

    public FocusPostRunnable(FocusLockRecyclerView recyclerView, int kind) {
        this.recyclerView = recyclerView;
        this.kind = kind;
    }

    @Override
    public void run() {
        FocusLockRecyclerView rv = recyclerView;
        // Null while that position has no laid-out holder.
        RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(rv.currentLogicalPos);
        View target = vh != null ? FocusLockRecyclerView.findFocusableView(vh.itemView) : null;
        switch (kind) {
            case 0:
                if (target != null) {
                    target.requestFocus();
                    rv.navigating = false;
                } else if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    rv.navigating = false;
                }
                return;
            default:
                rv.updateChildVisibility();
                // Focus moves only when the row already holds it, so a visibility refresh never
                // pulls focus in from another row.
                if (target != null && rv.hasFocus()) {
                    target.requestFocus();
                }
        }
    }
}
