/*
 * Packages an action as a Runnable that can run later, reading its inputs from the stored fields.
 * Kind 0 re-selects a season in a SeasonAdapter if the stored view still has focus; any other kind
 * does nothing.
 */
package app.home.adapter;

import android.view.View;

/**
 * Runnable whose work is chosen by {@code kind}, acting on up to three stored objects.
 */
public final class DeferredCall implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;
    public final Object extra;

    public DeferredCall(Object target, Object arg, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SeasonAdapter seasonAdapter = (SeasonAdapter) this.target;
                seasonAdapter.getClass();
                // Focus is checked when the runnable runs, not when it was built, so a view that
                // lost focus in between selects nothing.
                if (((View) this.arg).hasFocus()) {
                    // getAdapterPosition can return -1 (RecyclerView.NO_POSITION) for a detached
                    // holder, and selectSeason ignores that value.
                    seasonAdapter.selectSeason(((SeasonHolder) this.extra).getAdapterPosition());
                }
                break;
        }
    }
}
