package app.tv.handlers;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.belbezo.apptv.ui.LoginActivity;

/**
 * Shows the text in black while the view has focus and white otherwise. Both mode values apply the
 * same colours.
 */
public final class LoginFocusListener2 implements View.OnFocusChangeListener {
    public final LoginActivity activity;
    public final TextView textView;
    public final int mode;

    public LoginFocusListener2(LoginActivity loginActivity, TextView textView, int mode) {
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
