/*
 * Moves focus to one key of the search activity's letter grid once its view holder is laid out,
 * retrying at most once. The modes are the reverse of the fragment's runnable. Mode 0 is the final
 * attempt and gives up when the key has no view yet. Any other mode falls through to the default
 * branch, which reposts itself as mode 0.
 */
package app.tv.handlers;

import androidx.recyclerview.widget.RecyclerView;

import com.belbezo.apptv.ui.IptvSearchActivity;

public final class DeferredSearchFocusRunnable implements Runnable {

    public final int mode;
    public final IptvSearchActivity activity;
    public final int position;

    public DeferredSearchFocusRunnable(IptvSearchActivity activity, int position, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        final IptvSearchActivity activity = this.activity;
        final int i = this.position;
        final int i2 = this.mode;
        switch (i2) {
            // Mode 0 is the last attempt: if there is still no view holder, focus stays where it
            // is.
            case 0:
                RecyclerView.ViewHolder viewHolderForAdapterPosition = activity.letterGrid.findViewHolderForAdapterPosition(i);
                if (viewHolderForAdapterPosition != null) {
                    viewHolderForAdapterPosition.itemView.requestFocus();
                    return;
                }
                return;
            default:
                RecyclerView.ViewHolder viewHolderForAdapterPosition2 = activity.letterGrid.findViewHolderForAdapterPosition(i);
                if (viewHolderForAdapterPosition2 != null) {
                    viewHolderForAdapterPosition2.itemView.requestFocus();
                    return;
                } else {
                    // Not laid out yet: retry once on the next frame
                    activity.letterGrid.post(new DeferredSearchFocusRunnable(activity, i, 0));
                    return;
                }
        }
    }
}
