/*
 * Clears the stored username check on every text change, so an earlier result never applies to the
 * edited text.
 */
package app.tv.handlers;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.belbezo.apptv.ui.UsernameEditActivity;

/**
 * Resets the username validation state whenever the text changes.
 */
public final class UsernameTextWatcher implements TextWatcher {
    public final UsernameEditActivity activity;

    public UsernameTextWatcher(UsernameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Do nothing
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit, even one typed back to the same name, clears the last validated name and the
        // valid flag, forcing a fresh check; the error and status views are hidden until it runs.
        activity.lastValidatedUsername = null;
        activity.usernameValid = false;
        activity.errorText.setVisibility(View.GONE);
        activity.statusLayout.setVisibility(View.GONE);
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Do nothing
    }
}
