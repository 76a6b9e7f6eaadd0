/*
 * Handles the back key on the comments dialog. When the key is released, it closes the panel, and
 * if the owner has an overlay it slides that overlay out first.
 */
package app.tv.handlers;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {

    public final CommentsFragment owner;

    public BackKeyListener(CommentsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        CommentsFragment fragment = this.owner;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            CommentsPanelRunnable onClose = new CommentsPanelRunnable(fragment, 0);
            if (fragment.overlay == null) {
                onClose.run();
            } else {
                // Slides the overlay right by its own width while fading it over 250 ms, and runs
                // the close task only once that animation ends.
                fragment.overlay.animate().translationX(fragment.overlay.getWidth()).alpha(0f).setDuration(250)
                        .setListener(new AnimatorEndListener(0, onClose)).start();
            }
            return true;
        }
        return false;
    }
}
