/*
 * Ends a focus move in FocusLockRecyclerView on the UI thread. The holder's first focusable view
 * takes focus first. Then the list clears its navigating flag, stops being focusable itself and
 * updates which children are visible.
 */
package app.tv.runnable;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belbezo.apptv.widget.FocusLockRecyclerView;

/**
 * Posted on the item view of pos once a fixed-mode move has settled: focuses the item's first
 * focusable view, ends the move, gives focus back to the children and refreshes their visibility.
 * Kind 2 is the only kind FocusLockRecyclerView.applyFocusAt creates.
 */
public final class FocusApplyRunnable implements Runnable {
    public final FocusLockRecyclerView recyclerView;
    public final int position;
    public final RecyclerView.ViewHolder holder;
    public final int kind;

    public FocusApplyRunnable(FocusLockRecyclerView recyclerView, int position, RecyclerView.ViewHolder holder, int kind) {
        this.recyclerView = recyclerView;
        this.position = position;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void run() {
        FocusLockRecyclerView rv = recyclerView;
        View target = FocusLockRecyclerView.findFocusableView(holder.itemView);
        // If the item has no focusable view, focus stays where it was, but the move still ends.
        if (target != null) {
            target.requestFocus();
        }
        rv.navigating = false;
        rv.setFocusable(false);
        rv.updateChildVisibility();
    }
}
