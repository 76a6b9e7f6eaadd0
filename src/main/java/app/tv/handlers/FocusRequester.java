/*
 * Posted runnable that focuses one card in SeriesDetailFragment's seasons list once that card's
 * view exists.
 */
package app.tv.handlers;

import androidx.recyclerview.widget.RecyclerView;

public final class FocusRequester implements Runnable {
  // Requests focus on the seasons list item at the given position
  public final SeriesDetailFragment target;
  public final int position;
  public final int mode;

  public FocusRequester(SeriesDetailFragment fragment, int position, int mode) {
    this.mode = mode;
    target = fragment;
    this.position = position;
  }
  @Override
  public final void run() {
    SeriesDetailFragment target = this.target;
    int position = this.position;
    switch (mode) {
      case 0:
      default:
        // Every mode takes this path. If the item at position is not laid out yet, no holder is
        // found and focus stays where it was.
        RecyclerView.ViewHolder posVh = target.seasonsList.findViewHolderForAdapterPosition(position);
        if (posVh != null) posVh.itemView.requestFocus();
        return;
    }
  }
}
