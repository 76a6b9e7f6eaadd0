/*
 * Routes a click in LoginActivity by action: 0 submits the code, 1 to 3 select tabs 0 to 2, 4
 * dismisses the dialog, 5 flips a stored setting, and any other value requests a code.
 */
package app.tv.handlers;

import android.content.SharedPreferences;
import android.view.View;

import app.util.AppConfig;

import com.belbezo.apptv.ui.LoginActivity;

public final class LoginClickListener implements View.OnClickListener {
    public final int action;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity loginActivity, int i) {
        this.action = i;
        this.activity = loginActivity;
    }
    public void onClick(View view) {
        LoginActivity loginActivity = activity;
        switch (action) {
            case 0:
                loginActivity.submitCode();
                return;
            case 1:
                loginActivity.selectTab(0, true);
                return;
            case 2:
                loginActivity.selectTab(1, true);
                return;
            case 3:
                loginActivity.selectTab(2, true);
                return;
            case 4:
                loginActivity.dialog.dismiss();
                return;
            case 5:
                // Reads the current "alternative" flag from "rc_prefs" and writes its inverse, so
                // each click toggles it; a missing key counts as false, so the first click stores
                // true.
                SharedPreferences sharedPreferences = loginActivity.getSharedPreferences("rc_prefs", 0);
                SharedPreferences.Editor edit = loginActivity.getSharedPreferences("rc_prefs", 0).edit();
                edit.putBoolean("alternative", !sharedPreferences.getBoolean("alternative", false));
                edit.apply();
                edit.commit();
                // Config is reloaded after the write so it reads the new value, and only then does
                // the dialog close.
                AppConfig.reloadConfig(loginActivity);
                loginActivity.dialog.dismiss();
                return;
            default:
                loginActivity.requestCode();
                return;
        }
    }
}
