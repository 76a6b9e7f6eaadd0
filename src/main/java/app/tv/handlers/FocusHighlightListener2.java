package app.tv.handlers;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.belbezo.apptv.ui.IptvSearchActivity;

import java.util.ArrayList;

/**
 * Swaps the background and tints the icon black on focus and white on blur. Both action branches
 * apply the same visuals, so the action code does not change what is shown.
 */
public final class FocusHighlightListener2 implements View.OnFocusChangeListener {
    public final int action;
    public final View view;
    public final ImageView icon;

    public FocusHighlightListener2(final View view, final ImageView imageView, final int action) {
        this.action = action;
        this.view = view;
        this.icon = imageView;
    }

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        switch (this.action) {
            default:
                this.view.setBackgroundResource(hasFocus ? 2131231001 : 2131231000);
                this.icon.setColorFilter(hasFocus ? Color.BLACK : Color.WHITE);
                break;
            case 0:
                final ArrayList pendingResults = IptvSearchActivity.pendingResults;
                this.view.setBackgroundResource(hasFocus ? 2131231001 : 2131231000);
                this.icon.setColorFilter(hasFocus ? Color.BLACK : Color.WHITE);

        }
    }
}
