/*
 * Restyles a SeriesDetailFragment action button as it gains or loses focus: the focused drawable
 * with black icon and label, or the normal drawable with white ones. The action code picks which
 * icon and label are recolored. The continue and play buttons also post DetailScrollTask code 2,
 * which scrolls the detail screen back to its top.
 */
package app.tv.handlers;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import com.belbezo.apptv.R;

/** Focus highlight for the action buttons of SeriesDetailFragment. */
public final class DetailFocusListener implements View.OnFocusChangeListener {
    /**
     * 0 continue, 1 trailer, 2 download, any other value play; the code must match the button the
     * listener is set on, since only the background goes to the passed view while the icon and
     * label come from the fragment.
     */
    public final int action;
    public final SeriesDetailFragment fragment;

    public DetailFocusListener(SeriesDetailFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.action) {
            case 0: {
                SeriesDetailFragment target = this.fragment;
                if (hasFocus) {
                    view.setBackgroundResource(R.drawable.bg_detail_button_focused);
                    // SRC_IN keeps the icon's shape (its alpha) but replaces its colors with the
                    // tint.
                    target.continueIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
                    target.continueLabel.setTextColor(Color.BLACK);
                    // The scroll is skipped when scrollView is null; posting defers it to a later
                    // pass of the UI thread's queue, after this focus change.
                    if (target.scrollView != null) {
                        target.scrollView.post(new DetailScrollTask(target, 2));
                    }
                } else {
                    view.setBackgroundResource(R.drawable.bg_detail_button);
                    target.continueIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                    target.continueLabel.setTextColor(Color.WHITE);
                }
                break;
            }
            // The trailer and download buttons change only their icon: no label color and no
            // scroll.
            case 1: {
                SeriesDetailFragment target = this.fragment;
                if (hasFocus) {
                    view.setBackgroundResource(R.drawable.bg_detail_button_focused);
                    target.trailerIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
                } else {
                    view.setBackgroundResource(R.drawable.bg_detail_button);
                    target.trailerIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                }
                break;
            }
            case 2: {
                SeriesDetailFragment target = this.fragment;
                if (hasFocus) {
                    view.setBackgroundResource(R.drawable.bg_detail_button_focused);
                    target.downloadIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
                } else {
                    view.setBackgroundResource(R.drawable.bg_detail_button);
                    target.downloadIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                }
                break;
            }
            // The play button behaves like the continue button, with its own icon and label.
            default: {
                SeriesDetailFragment target = this.fragment;
                if (hasFocus) {
                    view.setBackgroundResource(R.drawable.bg_detail_button_focused);
                    target.playIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
                    target.playLabel.setTextColor(Color.BLACK);
                    if (target.scrollView != null) {
                        target.scrollView.post(new DetailScrollTask(target, 2));
                    }
                } else {
                    view.setBackgroundResource(R.drawable.bg_detail_button);
                    target.playIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                    target.playLabel.setTextColor(Color.WHITE);
                }
            }
        }

    }
}
