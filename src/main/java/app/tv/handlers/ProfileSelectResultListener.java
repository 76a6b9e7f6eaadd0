/*
 * Handles results returned to the profile picker. Kind 0 reloads the profile list whatever the
 * result was. Any other kind completes an unlock flow for pendingProfile, which must be set before
 * the launch.
 */
package app.tv.handlers;

import android.content.Intent;

import com.belbezo.apptv.ui.ProfileSelectActivity;

public final class ProfileSelectResultListener implements androidx.activity.result.ActivityResultCallback {

    public final int kind;
    public final ProfileSelectActivity activity;

    public ProfileSelectResultListener(ProfileSelectActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ProfileSelectActivity activity = this.activity;
        int matchId = this.kind;
        Intent result;
        switch (matchId) {
            case 0:
                activity.loadProfiles(false);
                return;
            default:
                activity.getClass();
                androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult) obj;
                if (activityResult.getResultCode() == -1 && (result = activityResult.getData()) != null && result.getBooleanExtra("result_unlocked", false) && activity.pendingProfile != null) {
                    // The action extra decides what happens to the unlocked profile: "enter"
                    // selects it, and any other value opens it for editing.
                    if (result.getStringExtra("action").equals("enter")) {
                        activity.selectProfile(activity.pendingProfile);
                    } else {
                        activity.openEditProfile(activity.pendingProfile);
                    }
                }
                // Cleared on every outcome, including a cancel or a failed unlock, so a later
                // result never acts on a stale profile.
                activity.pendingProfile = null;
                return;
        }
    }
}
