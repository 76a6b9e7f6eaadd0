/*
 * Posting to the RecyclerView makes each focus attempt wait until the queued layout work has run.
 * Each kind limits how many extra queue passes it may use: kind 2 spends one pass before trying,
 * kind 0 and any unknown kind try once and then hand over to kind 1, and kind 1 gives up. A
 * request starting from kind 2 therefore posts at most three runnables.
 */
package app.tv.handlers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belbezo.apptv.R;

/**
 * Focuses the card at position, preferring its card_bg child when that is focusable. kind 0 and
 * the default retry once through kind 1 if the holder is missing. kind 1 tries only once. kind 2
 * posts kind 0, adding one more queue pass before the first try.
 */
public final class CardFocusRunnable implements Runnable {

    /**
     * Chooses the branch in run; any value other than 0, 1 or 2 behaves like 0.
     */
    public final int kind;
    /**
     * Carried only so the runnables posted next can be built with it.
     */
    public final HomeFragment fragment;
    public final RecyclerView recyclerView;
    /**
     * An adapter position that is looked up again on each try, so if the adapter changes between
     * tries, whatever item then sits here gets focus.
     */
    public final int position;

    public CardFocusRunnable(HomeFragment fragment, RecyclerView recyclerView, int position, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                RecyclerView recyclerView = this.recyclerView;
                HomeFragment homeFragment = this.fragment;
                int position = this.position;
                RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(position);
                // The holder is null while the position is not yet bound or laid out.
                if (vh == null) {
                    // Retry uma vez para dar tempo ao layout
                    recyclerView.post(new CardFocusRunnable(homeFragment, recyclerView, position, 1));
                } else {
                    // card_bg is preferred only when it exists and is focusable; otherwise the
                    // whole item view asks for focus.
                    View bg = vh.itemView.findViewById(R.id.card_bg);
                    (bg != null && bg.isFocusable() ? bg :
                     // Fallback: foca no container se bg não disponível
                     vh.itemView)
                        .requestFocus();
                }
                return;
            }
            case 1: {
                RecyclerView recyclerView = this.recyclerView;
                int position = this.position;
                RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(position);
                // No further retry, so the card is tried at most twice; after that, focus stays
                // where it was.
                if (vh != null) {
                    // The same choice as in kind 0, made without any retry.
                    View bg = vh.itemView.findViewById(R.id.card_bg);
                    (bg != null && bg.isFocusable() ? bg :
                     vh.itemView)
                        .requestFocus();
                }
                return;
            }
            case 2: {
                HomeFragment homeFragment = this.fragment;
                RecyclerView recyclerView = this.recyclerView;
                // The new runnable is posted rather than run, so kind 0 sees the layout that
                // follows the current queue pass.
                recyclerView.post(new CardFocusRunnable(homeFragment, recyclerView, this.position, 0));
                return;
            }
            // Unknown kinds repeat kind 0 exactly, including the single retry through kind 1.
            default: {
                RecyclerView recyclerView = this.recyclerView;
                HomeFragment homeFragment = this.fragment;
                int position = this.position;
                RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(position);
                if (vh == null) {
                    recyclerView.post(new CardFocusRunnable(homeFragment, recyclerView, position, 1));
                } else {
                    View bg = vh.itemView.findViewById(R.id.card_bg);
                    (bg != null && bg.isFocusable() ? bg :
                     vh.itemView)
                        .requestFocus();
                }
                return;
            }
        }
    }
}
