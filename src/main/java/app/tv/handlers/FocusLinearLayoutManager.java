/*
 * Horizontal layout manager for a row in SeriesDetailFragment. It sends D-pad UP to the selected
 * season in seasonsList. When that season is not laid out, it scrolls there first and focuses it
 * later through FocusRunnable. It smooth-scrolls with AlignedSmoothScroller.
 */
package app.tv.handlers;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.adapter.SeasonAdapter;

public final class FocusLinearLayoutManager extends LinearLayoutManager {
    public final SeriesDetailFragment host;

    public FocusLinearLayoutManager(SeriesDetailFragment host) {
        super(host.requireContext(), RecyclerView.HORIZONTAL, false);
        this.host = host;
    }

    /**
     * Returning the holder's itemView moves focus there. Returning the current view keeps focus in
     * place until the posted runnable focuses the season. Returning null leaves the default
     * search.
     */
    public View onInterceptFocusSearch(View view, int direction) {
        if (direction == View.FOCUS_UP && host.seasonsList != null && host.seasonsSection.getVisibility() == View.VISIBLE) {
            RecyclerView.Adapter<?> adapter = host.seasonsList.getAdapter();
            if (adapter instanceof SeasonAdapter) {
                int currentFocusPosition = ((SeasonAdapter) adapter).selectedIndex;
                RecyclerView.ViewHolder viewHolderForAdapterPosition = host.seasonsList.findViewHolderForAdapterPosition(currentFocusPosition);
                if (viewHolderForAdapterPosition != null) {
                    return viewHolderForAdapterPosition.itemView;
                }
                SeriesDetailFragment seriesDetailFragment = host;
                // Scrolling first lets the holder exist by the time the posted FocusRunnable
                // (action 0) runs after layout.
                seriesDetailFragment.seasonsList.scrollToPosition(currentFocusPosition);
                seriesDetailFragment.seasonsList.post(new FocusRunnable(this, currentFocusPosition, 0));
                return view;
            }
        }
        return null;
    }
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int i) {
        RecyclerView.SmoothScroller smoothScroller = new AlignedSmoothScroller(recyclerView.getContext(), 3);
        smoothScroller.setTargetPosition(i);
        startSmoothScroll(smoothScroller);
    }
}
