/*
 * Watches every focus change in the fragment's view tree and steers only focus that lands in the
 * seasons list. It acts only when both the old and new focus exist, the seasons section is
 * visible, and the new focus is seasonsList or a view nested in it. If the target season's holder
 * is bound, it gets focus at once, or via a posted FocusRequester during a layout pass. If it is
 * not bound, the list scrolls there and a FocusRequester is posted.
 */
package app.tv.handlers;

import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import app.home.adapter.SeasonAdapter;

/**
 * When focus enters the seasons list from the action buttons or the episodes list,
 * redirects it to the first season or to the selected season respectively.
 */
public final class GlobalFocusListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final SeriesDetailFragment fragment;

    public GlobalFocusListener(SeriesDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
        if (oldFocus != null) {
            SeriesDetailFragment target = this.fragment;
            if (newFocus != null) {
                View section = target.seasonsSection;
                if (section != null && section.getVisibility() == View.VISIBLE) {
                    RecyclerView seasons = target.seasonsList;
                    if (seasons != null) {
                        // Walks up the parents of the new focus; reaching the root without meeting
                        // seasonsList means focus went elsewhere, and nothing is done.
                        if (newFocus != seasons) {
                            ViewParent parent = newFocus.getParent();
                            while (true) {
                                if (parent == null) {
                                    return;
                                }

                                if (parent == seasons) {
                                    break;
                                }

                                parent = parent.getParent();
                            }
                        }

                        boolean fromButtons = oldFocus == target.playButton || oldFocus == target.continueButton || oldFocus == target.trailerContainer;
                        boolean fromEpisodes = false;

                        RecyclerView episodes = target.episodesList;
                        if (episodes != null) {
                            if (oldFocus != episodes) {
                                // Old focus counts as coming from the episodes list if it is that
                                // list or any view nested inside it.
                                for (ViewParent parent = oldFocus.getParent(); parent != null; parent = parent.getParent()) {
                                    if (parent == episodes) {
                                        fromEpisodes = true;
                                        break;
                                    }
                                }
                            } else {
                                fromEpisodes = true;
                            }
                        }

                        if (fromButtons || fromEpisodes) {
                            int position = 0;
                            if (!fromButtons) {
                                // Without a SeasonAdapter the selected season is unknown, so focus
                                // is left where it landed.
                                RecyclerView.Adapter adapter = target.seasonsList.getAdapter();
                                if (!(adapter instanceof SeasonAdapter)) {
                                    return;
                                }

                                position = ((SeasonAdapter) adapter).selectedIndex;
                            }

                            RecyclerView.ViewHolder holder = target.seasonsList.findViewHolderForAdapterPosition(position);
                            // When focus already sits on the target item, nothing more is needed.
                            if (holder != null && holder.itemView != newFocus) {
                                // Focus is not requested during a layout pass; FocusRequester code
                                // 0 is posted to do it afterwards.
                                if (!target.seasonsList.isComputingLayout()) {
                                    holder.itemView.requestFocus();
                                    return;
                                }

                                target.seasonsList.post(new FocusRequester(target, position, 0));
                                return;
                            }

                            // A null holder means the item is not attached, for example scrolled
                            // away; scrollToPosition brings it in on a later layout and
                            // FocusRequester code 1 runs after that.
                            if (holder == null) {
                                target.seasonsList.scrollToPosition(position);
                                target.seasonsList.post(new FocusRequester(target, position, 1));
                            }
                        }
                    }
                }
            }
        }

    }
}
