/*
 * Runs one of two deferred actions on a CommentsFragment, chosen by mode: 0 dismisses the dialog
 * and any other value animates the overlay into view.
 */
package app.tv.handlers;

public final class CommentsPanelRunnable implements Runnable {
    public final int mode;
    public final CommentsFragment fragment;

    public CommentsPanelRunnable(CommentsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Mode 1 runs once the overlay is laid out. It slides the overlay from its offset back to
        // x=0 while fading it in over 300 ms.
        switch (mode) {
            case 0:
                fragment.dismiss();
                break;
            default:
                // This reads fragment.overlay, so every mode other than 0 needs a non-null
                // overlay. CommentsFragment posts mode 1 only inside its null check.
                fragment.overlay.animate().translationX(0.0f).alpha(1.0f).setDuration(300L).start();
                break;
        }
    }
}
