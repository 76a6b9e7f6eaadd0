package app.tv.handlers;

/**
 * Runnable for delayed UI operations
 */
public final class HomeTask implements Runnable {
    public final HomeFragment host;
    public final int action;

    public HomeTask(HomeFragment host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: // restore focus
                host.restoreFocus();
                break;
            case 1: // focus the first section once the list has been laid out
                // Posting a new task to the list's own queue defers the focus call instead of
                // running it now. Case 3 then focuses item 0.
                host.platformsList.post(new HomeTask(host, 3));
                break;
            case 2: // show profile menu
                host.showProfileMenu();
                break;
            case 3: // focus first section item
                host.focusSectionItem(0);
                break;

            // Every action value other than 0 to 3 lands here.
            default: {
                // scroll back to the top and focus the featured area
                host.scrollTo(0, null);
                host.featuredContainer.requestFocus();
                break;
            }
        }
    }
}
