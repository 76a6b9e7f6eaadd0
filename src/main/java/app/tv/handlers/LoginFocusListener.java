/*
 * Focus listener for LoginActivity whose mode picks the target: modes 0 and 1 restyle
 * binding.labelOne or binding.labelTwo, and the remaining modes call selectTab with a fixed index.
 */
package app.tv.handlers;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belbezo.apptv.R;
import com.belbezo.apptv.ui.LoginActivity;

/**
 * Modes 0 and 1 recolour a label on focus change. Modes 2 to 4 select tab 0, 1 or 2 when the
 * view gains focus, so focusing a tab selects it.
 */
public final class LoginFocusListener implements View.OnFocusChangeListener {
    /**
     * Any mode from 4 up falls into the default branch and selects tab 2.
     */
    public final int mode;
    public final LoginActivity activity;

    public LoginFocusListener(LoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    public void onFocusChange(View view, boolean hasFocus) {
        LoginActivity loginActivity = activity;
        switch (mode) {
            case 0:
                TextView textView = loginActivity.binding.labelOne;
                // Black while focused and white otherwise, so the colour follows every focus
                // change; mode 1 applies the same rule to labelTwo.
                textView.setTextColor(hasFocus ? ContextCompat.getColor(loginActivity,
                        R.color.black) : ContextCompat.getColor(loginActivity,
                        R.color.white));
                return;
            case 1:
                TextView textView2 = loginActivity.binding.labelTwo;
                textView2.setTextColor(hasFocus ? ContextCompat.getColor(loginActivity,
                        R.color.black) : ContextCompat.getColor(loginActivity,
                        R.color.white));
                return;
            case 2:
                // Losing focus does nothing in modes 2 and up, so this listener never changes the
                // selected tab when focus leaves.
                if (hasFocus) {
                    // The guard skips selectTab when the tab is already selected, so a
                    // repeated focus gain does not redo the selection.
                    if (loginActivity.selectedTab != 0) {
                        loginActivity.selectTab(0, true);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                if (hasFocus) {
                    if (loginActivity.selectedTab != 1) {
                        loginActivity.selectTab(1, true);
                        return;
                    }
                    return;
                }
                return;
            default:
                if (hasFocus) {
                    if (loginActivity.selectedTab != 2) {
                        loginActivity.selectTab(2, true);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
