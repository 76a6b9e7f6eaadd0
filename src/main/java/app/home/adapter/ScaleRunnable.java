/*
 * Runs one step of the press animation started by ChannelListAdapter.animatePress, each step
 * chained through animator end actions. Mode 1 schedules mode 2 when its own animation ends, so
 * the star overshoots to 115% before returning to full size.
 */
package app.home.adapter;

import android.view.animation.OvershootInterpolator;

/**
 * Animation steps for a channel row: 0 restores the row scale, 1 pops the favorite icon, 2 settles it.
 */
public final class ScaleRunnable implements Runnable {
    public final int mode;
    public final ChannelViewHolder holder;

    public ScaleRunnable(ChannelViewHolder channelViewHolder, int mode) {
        this.mode = mode;
        this.holder = channelViewHolder;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // OvershootInterpolator with tension 2 lets the scale pass 1.0 briefly before it
                // settles, giving a springy return.
                this.holder.itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(250L).setInterpolator(new OvershootInterpolator(2.0f)).start();
                return;
            case 1:
                ChannelViewHolder channelViewHolder = this.holder;
                channelViewHolder.favoriteView.animate().scaleX(1.15f).scaleY(1.15f).setDuration(200L).setInterpolator(new OvershootInterpolator(2.0f)).withEndAction(new ScaleRunnable(channelViewHolder, 2)).start();
                return;
            default:
                this.holder.favoriteView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150L).start();
                return;
        }
    }
}
