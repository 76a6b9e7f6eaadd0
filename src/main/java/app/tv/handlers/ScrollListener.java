/*
 * Scroll listener whose mode chooses the owner and the behaviour. Modes 0 to 2 load the next page
 * of CatalogFragment, CommentsFragment or PlatformContentFragment when the last laid-out child
 * nears the end of the adapter. They are guarded by the owner's loading flag and page counters,
 * which callbacks such as CatalogPageCallback update. Mode 3 is a one-shot listener for
 * FocusLockRecyclerView that posts its pending focus once scrolling stops.
 */
package app.tv.handlers;

import androidx.recyclerview.widget.RecyclerView;

import com.belbezo.apptv.widget.FocusLockRecyclerView;

/**
 * Listener de rolagem compartilhado: paginação das listas, fim da rolagem do
 * {@link FocusLockRecyclerView} e atualização da barra de rolagem, conforme {@code mode}.
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final int mode;
    /**
     * Cast per mode, so it must be the owner type that mode expects.
     */
    public final Object owner;

    public ScrollListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        switch (mode) {
            case 3:
                // State 0 is SCROLL_STATE_IDLE.
                if (i == 0) {
                    FocusLockRecyclerView focusLockRecyclerView = (FocusLockRecyclerView) owner;
                    // Removing itself makes the listener one-shot. The field is cleared only if it
                    // still points here, so a newer listener set in the meantime is kept.
                    focusLockRecyclerView.removeOnScrollListener(this);
                    if (focusLockRecyclerView.scrollListener == this) {
                        focusLockRecyclerView.scrollListener = null;
                    }
                    // Focus is requested only after the scroll has stopped, through a post to the
                    // view's queue.
                    focusLockRecyclerView.post(focusLockRecyclerView.pendingFocusRunnable);
                }
                break;
            default:
                super.onScrollStateChanged(recyclerView, i);
                return;
        }
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int visibleCount;
        switch (mode) {
            case 0:
                super.onScrolled(recyclerView, dx, dy);
                // In this mode only downward scrolls can trigger a load.
                if (dy > 0) {
                    CatalogFragment catalogFragment = (CatalogFragment) owner;
                    if (!catalogFragment.loading && catalogFragment.currentPage < catalogFragment.lastPage) {
                        // Position of the last laid-out child, or -1 when there is no layout
                        // manager or no child. -1 is below the threshold, whose floor is 0, so
                        // that case never loads.
                        int childCount = catalogFragment.gridView.getLayoutManager() == null || catalogFragment.gridView.getLayoutManager().getChildCount() == 0
                                ? -1
                                : catalogFragment.gridView.getLayoutManager()
                                .getPosition(catalogFragment.gridView.getLayoutManager().getChildAt(catalogFragment.gridView.getLayoutManager().getChildCount() - 1));
                        // Loads when within 8 of the end: with 40 items, position 32 or later
                        // calls loadPage(currentPage + 1, true).
                        if (childCount >= Math.max(0, catalogFragment.catalogAdapter.items.size() - 8)) {
                            catalogFragment.loadPage(catalogFragment.currentPage + 1, true);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                CommentsFragment commentsFragment = (CommentsFragment) owner;
                // pageIndex below pageCount means more pages remain; unlike mode 0, a scroll in
                // either direction can trigger a load.
                if (!commentsFragment.loading && commentsFragment.pageIndex < commentsFragment.pageCount) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        if (layoutManager.getChildCount() > 0) {
                            visibleCount = layoutManager.getPosition(layoutManager.getChildAt(layoutManager.getChildCount() - 1));
                        } else {
                            // With no children the position counts as 0, and 0 >= size - 3 holds
                            // for 3 or fewer items, so a short list loads the next page.
                            visibleCount = 0;
                        }
                        // The threshold is 3: with 20 comments, position 17 or later loads the
                        // next page.
                        if (visibleCount >= commentsFragment.adapter.items.size() - 3) {
                            commentsFragment.loadPage(commentsFragment.pageIndex + 1);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 2:
                PlatformContentFragment platformContentFragment = (PlatformContentFragment) owner;
                if (!platformContentFragment.loading && platformContentFragment.currentPage < platformContentFragment.lastPage) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager == null) {
                        return;
                    }
                    // With no children this mode does nothing, unlike mode 1.
                    if (layoutManager.getChildCount() != 0) {
                        int position = layoutManager.getPosition(layoutManager.getChildAt(layoutManager.getChildCount() - 1));
                        // Same distance of 8 as mode 0, but without the floor at 0 or the
                        // direction check: with 30 items, position 22 or later loads the next
                        // page.
                        if (position >= platformContentFragment.adapter.items.size() - 8) {
                            platformContentFragment.loadPage(platformContentFragment.currentPage + 1, true);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                super.onScrolled(recyclerView, dx, dy);
                return;
        }
    }
}
