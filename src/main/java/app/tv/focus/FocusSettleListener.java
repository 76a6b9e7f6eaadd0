/*
 * Pairs with FocusScrollRunnable kind 0: whichever sees the idle row first removes the listener
 * and calls applyFocusAt for the same position.
 */
package app.tv.focus;

import androidx.recyclerview.widget.RecyclerView;

import com.belbezo.apptv.widget.FocusLockRecyclerView;

/**
 * Fixed mode, one shot: when the smooth scroll to pos goes idle it unregisters itself (clearing the
 * row's reference only if that still points here) and moves focus to pos.
 */
public final class FocusSettleListener extends RecyclerView.OnScrollListener {
    public final FocusLockRecyclerView recyclerView;
    public final int position;

    public FocusSettleListener(FocusLockRecyclerView recyclerView, int position) {
        this.recyclerView = recyclerView;
        this.position = position;
    }

    @Override
    public void onScrollStateChanged(RecyclerView rv, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Removal comes first, so a scroll started by applyFocusAt cannot trigger this
            // listener again.
            recyclerView.removeOnScrollListener(this);
            // A newer move may have stored its own listener there, and that one must stay.
            if (recyclerView.scrollListener == this) {
                recyclerView.scrollListener = null;
            }
            recyclerView.applyFocusAt(position);
        }
    }
}
