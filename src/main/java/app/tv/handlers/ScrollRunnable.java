/*
 * Runs a deferred focus step on HomeFragment. Kind 0 focuses the section item at index. Any other
 * kind posts a kind-0 copy through platformsList, so the focus happens one message-queue pass
 * later.
 */
package app.tv.handlers;

public final class ScrollRunnable implements Runnable {

    public final int kind;
    public final HomeFragment owner;
    public final int index;

    public ScrollRunnable(HomeFragment owner, int index, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                this.owner.focusSectionItem(index);
                return;
            }
            default: {
                this.owner.platformsList.post(new ScrollRunnable(this.owner, index, 0));
                return;
            }
        }
    }
}
