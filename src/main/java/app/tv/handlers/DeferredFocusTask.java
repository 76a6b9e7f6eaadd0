/*
 * Posted runnable that moves focus in CatalogFragment later: it either calls restoreFocus or
 * focuses the tab view that matches selectedTab.
 */
package app.tv.handlers;

public final class DeferredFocusTask implements Runnable {
  // 0=restoreFocus, other=focus the selected tab
  public final CatalogFragment host;

  public final int mode;

  public DeferredFocusTask(CatalogFragment host, int mode) {
    this.mode = mode;
    this.host = host;
  }
  @Override
  public final void run() {
    CatalogFragment host = this.host;
    switch (mode) {
      case 0:
        host.restoreFocus();
        return;
      default:
        // Any selectedTab other than movie, series or anime focuses tabAll.
        switch (host.selectedTab) {
            case "movie" -> host.tabMovie.requestFocus();
            case "series" -> host.tabSeries.requestFocus();
            case "anime" -> host.tabAnime.requestFocus();
            default -> host.tabAll.requestFocus();
          }
    }
  }
}
