/*
 * Receives results from screens launched by the profile editor and copies the returned values onto
 * the editor's fields. The kind chosen at construction selects the expected result: 0 for avatar,
 * 1 for name, 2 for username, and anything else for PIN. Each branch acts only on RESULT_OK (-1)
 * with a non-null data intent. The name, username and PIN branches move focus back to their own
 * row even when the result was cancelled.
 */
package app.tv.handlers;

import android.content.Intent;

import com.belbezo.apptv.ui.ProfileEditActivity;

public final class ProfileEditResultListener implements androidx.activity.result.ActivityResultCallback {

    public final int kind;
    public final ProfileEditActivity activity;

    public ProfileEditResultListener(ProfileEditActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ProfileEditActivity activity = this.activity;
        int matchId = this.kind;
        androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult) obj;
        Intent resultData;
        String stringExtra;
        switch (matchId) {
            case 0:
                activity.getClass();
                if (activityResult.getResultCode() == -1 && (resultData = activityResult.getData()) != null) {
                    // A missing avatar id becomes -1 and a missing URL becomes null; the header is
                    // then rebound to show the new avatar.
                    activity.avatarId = resultData.getIntExtra("result_avatar_id", -1);
                    activity.avatarUrl = resultData.getStringExtra("result_avatar_url");
                    activity.bindHeader();
                    return;
                }
                return;
            case 1:
                activity.getClass();
                // An empty or absent name is ignored, so the profile never ends up with a blank
                // name.
                if (activityResult.getResultCode() == -1 && (resultData = activityResult.getData()) != null && (stringExtra = resultData.getStringExtra("result_name")) != null && !stringExtra.isEmpty()) {
                    activity.profileName = stringExtra;
                    activity.bindHeader();
                    activity.refreshLabels();
                }
                activity.nameRow.requestFocus();
                return;
            case 2:
                activity.getClass();
                if (activityResult.getResultCode() == -1 && (resultData = activityResult.getData()) != null && (stringExtra = resultData.getStringExtra("result_username")) != null && !stringExtra.isEmpty()) {
                    activity.username = stringExtra;
                    activity.refreshLabels();
                }
                activity.usernameRow.requestFocus();
                return;
            default:
                activity.getClass();
                if (activityResult.getResultCode() == -1 && (resultData = activityResult.getData()) != null) {
                    // Clearing takes priority: when result_pin_cleared is true, any returned PIN
                    // is not read. Otherwise an absent PIN leaves the current one unchanged.
                    if (resultData.getBooleanExtra("result_pin_cleared", false)) {
                        activity.pin = null;
                    } else {
                        stringExtra = resultData.getStringExtra("result_pin");
                        if (stringExtra != null) {
                            activity.pin = stringExtra;
                        }
                    }
                    activity.refreshLabels();
                }
                activity.pinRow.requestFocus();
                return;
        }
    }
}
