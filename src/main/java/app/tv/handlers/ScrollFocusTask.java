/*
 * Two-step focus restore for CatalogFragment's grid. Mode 0 scrolls to a position and posts mode 1
 * on the grid. Mode 1 focuses the item at that position once it has been laid out, then clears the
 * view model's pendingFocusRestore flag.
 */
package app.tv.handlers;

import androidx.leanback.widget.BaseGridView;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollFocusTask implements Runnable {
  // 0=scroll to position then post focus request, other=focus item at position
  public final CatalogFragment host;

  public final int position;

  public final int mode;

  public ScrollFocusTask(CatalogFragment host, int position, int type) {
    mode = type;
    this.host = host;
    this.position = position;
  }
  @Override
  public final void run() {
    switch (mode) {
      case 0:
        CatalogFragment host = this.host;
        int position = this.position;
        BaseGridView grid = host.gridView;
        grid.scrollToPosition(position);
        // Post so the focus request runs after the scroll
        host.gridView.post(new ScrollFocusTask(host, position, 1));
        return;
      default:
        CatalogFragment host2 = this.host;
        int position2 = this.position;
        // If the item is still not bound, nothing happens and pendingFocusRestore stays set.
        RecyclerView.ViewHolder target = host2.gridView.findViewHolderForAdapterPosition(position2);
        if (target != null) {
          target.itemView.requestFocus();
          host2.viewModel.pendingFocusRestore = false;
        }
        return;
    }
  }
}
