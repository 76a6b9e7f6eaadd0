package app.tv.handlers;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Represents a view action runnable.
 */
public final class ViewActionRunnable implements Runnable {
    /**
     * 0 requests focus on the layout; any other value hides it.
     */
    public final int mode;
    public final LinearLayout layout;

    public ViewActionRunnable(LinearLayout layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    @Override
    public final void run() {
        View layout = this.layout;
        switch (this.mode) {
            case 0:
                layout.requestFocus();
                break;
            default:
                // Resetting translationX puts the layout back in its resting position for the
                // next time it is shown.
                layout.setVisibility(View.GONE);
                layout.setTranslationX(0.0f);
                break;
        }
    }
}
