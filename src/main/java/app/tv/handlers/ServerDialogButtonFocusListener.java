/*
 * Recolours one TextView of a login dialog button on focus changes: black while the watched view
 * has focus, white once it loses it. The listener can sit on a different view from textView. Only
 * textView's colour changes, and no background is touched.
 */
package app.tv.handlers;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.belbezo.apptv.ui.LoginActivity;

/**
 * A button of LoginActivity's server switch dialog. Shows the text in black while the view has
 * focus and white otherwise. Both mode values apply the same colours.
 */
public final class ServerDialogButtonFocusListener implements View.OnFocusChangeListener {
    public final LoginActivity activity;
    public final TextView textView;
    public final int mode;

    public ServerDialogButtonFocusListener(LoginActivity loginActivity, TextView textView, int mode) {
        this.mode = mode;
        this.activity = loginActivity;
        this.textView = textView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (mode) {
            case 0: {
                textView.setTextColor(hasFocus ? Color.BLACK : Color.WHITE);
                break;
            }
            default: {
                textView.setTextColor(hasFocus ? Color.BLACK : Color.WHITE);
                break;
            }
        }
    }
}
