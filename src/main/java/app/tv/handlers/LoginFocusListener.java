package app.tv.handlers;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belbezo.apptv.ui.LoginActivity;

/**
 * Modes 0 and 1 recolour a label on focus change. Modes 2 to 4 select option 0, 1 or 2 when the
 * view gains focus, so focusing an option selects it.
 */
public final class LoginFocusListener implements View.OnFocusChangeListener {
    public final int mode;
    public final LoginActivity activity;

    public LoginFocusListener(LoginActivity loginActivity, int i) {
        this.mode = i;
        this.activity = loginActivity;
    }
    public void onFocusChange(View view, boolean z) {
        LoginActivity loginActivity = activity;
        switch (mode) {
            case 0:
                TextView textView = loginActivity.binding.labelOne;
                // Focused and unfocused colours come from two fixed resource IDs and are resolved
                // again on every change.
                textView.setTextColor(z ? ContextCompat.getColor(loginActivity,
                        2131099679) : ContextCompat.getColor(loginActivity,
                        2131099829));
                return;
            case 1:
                TextView textView2 = loginActivity.binding.labelTwo;
                textView2.setTextColor(z ? ContextCompat.getColor(loginActivity,
                        2131099679) : ContextCompat.getColor(loginActivity,
                        2131099829));
                return;
            case 2:
                if (z) {
                    // The guard skips selectOption when the option is already selected, so a
                    // repeated focus gain does not redo the selection.
                    if (loginActivity.selectedTab != 0) {
                        loginActivity.selectTab(0, true);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                if (z) {
                    if (loginActivity.selectedTab != 1) {
                        loginActivity.selectTab(1, true);
                        return;
                    }
                    return;
                }
                return;
            default:
                if (z) {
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
