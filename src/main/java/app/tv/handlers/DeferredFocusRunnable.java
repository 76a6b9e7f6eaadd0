/*
 * Moves D-pad focus to one key of the search fragment's letter grid once that key's view exists.
 * Mode 0 is the first attempt. If the grid has no view holder at that adapter position yet, it
 * posts a mode 1 copy. Mode 1 tries once more and then gives up silently, so focus is requested at
 * most twice for each original post.
 */
package app.tv.handlers;

import androidx.recyclerview.widget.RecyclerView;

public final class DeferredFocusRunnable implements Runnable {

    public final int mode;
    public final SearchFragment fragment;
    public final int position;

    public DeferredFocusRunnable(SearchFragment fragment, int position, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        final SearchFragment fragment = this.fragment;
        final int i = this.position;
        final int i2 = this.mode;
        // Any mode other than 0 takes the default branch, which never reposts, so the retry chain
        // ends there.
        switch (i2) {
            case 0:
                RecyclerView.ViewHolder viewHolderForAdapterPosition = fragment.letterGrid.findViewHolderForAdapterPosition(i);
                if (viewHolderForAdapterPosition != null) {
                    viewHolderForAdapterPosition.itemView.requestFocus();
                    return;
                } else {
                    // Not laid out yet: retry once on the next frame
                    fragment.letterGrid.post(new DeferredFocusRunnable(fragment, i, 1));
                    return;
                }
            default:
                RecyclerView.ViewHolder viewHolderForAdapterPosition2 = fragment.letterGrid.findViewHolderForAdapterPosition(i);
                if (viewHolderForAdapterPosition2 != null) {
                    viewHolderForAdapterPosition2.itemView.requestFocus();
                    return;
                }
                return;
        }
    }
}
