/*
 * PlanFocusListener posts this with view.post, so the RecyclerView refresh runs after the focus
 * callback returns rather than inside it. Either kind runs the same steps on the PlanListAdapter.
 */
package app.home.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Refreshes the previously selected item (if any) and the newly selected one.
 */
public final class NotifyChangeRunnable implements Runnable {
    public final int kind;
    public final PlanListAdapter adapter;
    public final int fromPosition;
    public final int toPosition;

    public NotifyChangeRunnable(PlanListAdapter adapter, int fromPosition, int toPosition, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.fromPosition = fromPosition;
        this.toPosition = toPosition;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    RecyclerView.Adapter adapter = this.adapter;
                    adapter.getClass();
                    int i = this.fromPosition;
                    int i2 = this.toPosition;
                    // A from value of -1 means nothing was selected, and a from equal to to would
                    // refresh the same row twice, so both cases skip the first call. For example,
                    // 2 to 4 refreshes rows 2 and 4, while -1 to 4 refreshes only row 4.
                    if (i >= 0 && i != i2) {
                        adapter.notifyItemChanged(i);
                    }
                    adapter.notifyItemChanged(i2);
                    return;
                }
            default:
                {
                    RecyclerView.Adapter adapter = this.adapter;
                    adapter.getClass();
                    int i3 = this.fromPosition;
                    int i4 = this.toPosition;
                    if (i3 >= 0 && i3 != i4) {
                        adapter.notifyItemChanged(i3);
                    }
                    adapter.notifyItemChanged(i4);
                    return;
                }
        }
    }
}
