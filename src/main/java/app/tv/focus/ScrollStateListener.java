/*
 * Holds no state, so one instance can serve any row. It reacts only to the idle state and ignores
 * a RecyclerView of any other class.
 */
package app.tv.focus;

import androidx.recyclerview.widget.RecyclerView;

import com.belbezo.apptv.widget.FocusLockRecyclerView;

/**
 * Always attached to a FocusLockRecyclerView: when a scroll settles, the children laid out during
 * it get the visibility their position calls for (hidden before the start position).
 */
public final class ScrollStateListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Dragging and settling are skipped, so the update runs once per settled scroll.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView instanceof FocusLockRecyclerView) {
            ((FocusLockRecyclerView) recyclerView).updateChildVisibility();
        }
    }
}
