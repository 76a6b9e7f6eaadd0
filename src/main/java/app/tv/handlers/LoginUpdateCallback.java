/*
 * Decides whether the login screen hands off to an in-app update or goes on to sign-in, and reacts
 * to each poll of a pending device authorization. In mode 0 an update is offered only when the
 * server enables it, names a version and an APK URL, and that version compares higher than the
 * installed versionName. In every other case, including HTTP and network errors, the login view is
 * set up. Both outcomes are gated by the activity's beginOnce. In the other modes an authorized
 * status stores the session and a 410 stops the pending task.
 */
package app.tv.handlers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.belbezo.apptv.model.PollResponse;
import com.belbezo.apptv.ui.LoginActivity;
import com.belbezo.apptv.ui.UpdateActivity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback do login. No modo 0 trata a consulta de atualização (settings/update);
 * em falha, segue para o fluxo normal de login. Os demais modos tratam o polling de autorização.
 */
public final class LoginUpdateCallback implements Callback {
    public final int mode;
    public final LoginActivity activity;

    public LoginUpdateCallback(LoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (mode) {
            case 0:
                LoginActivity loginActivity0 = activity;
                if (!loginActivity0.isFinishing()) {
                    Map payload;
                    String value;
                    // Loading is hidden before any branch, so the spinner clears whether the check
                    // fails, finds nothing or offers an update.
                    loginActivity0.hideLoading();
                    if (!response.isSuccessful() || response.body() == null) {
                        LoginActivity.appendDebugLog(loginActivity0, "Falha ao consultar update: HTTP " + response.code());
                        Log.w("LoginActivity", "Falha ao consultar update: HTTP " + response.code());
                    } else {
                        payload = (Map) response.body();
                        value = (String) payload.get("tv_update_enabled");
                        // Only the exact string "1" turns the check on; a missing key or a value
                        // such as "true" leaves available false.
                        boolean available = "1".equals(value);
                        if (available) {
                            String latestStr = (String) payload.get("tv_update_version");
                            String apkUrl = (String) payload.get("tv_update_apk_url");
                            // Enabled but without a version or an APK URL counts as no update, so
                            // the login view is set up instead.
                            if (latestStr == null || latestStr.isEmpty() || apkUrl == null || apkUrl.isEmpty()) {
                                available = false;
                            } else {
                                String currentStr = null;
                                boolean versionRead = true;
                                try {
                                    // If the installed package info cannot be read, for example
                                    // because the package is not found, the result is also no
                                    // update.
                                    currentStr = loginActivity0.getPackageManager().getPackageInfo(loginActivity0.getPackageName(), 0).versionName;
                                } catch (Exception e) {
                                    versionRead = false;
                                }
                                if (!versionRead) {
                                    available = false;
                                } else {
                                    // Parts are split on dots and compared as numbers, with a
                                    // missing part read as 0. Installed 1.2.9 against latest 1.10
                                    // gives 2 < 10 in the second part, so an update is offered.
                                    // 1.2 against 1.2.0 compares equal and offers none.
                                    String[] curParts = currentStr.split("\\.");
                                    String[] latParts = latestStr.split("\\.");
                                    int maxLen = Math.max(curParts.length, latParts.length);
                                    // Há atualização quando a primeira parte diferente da versão instalada é menor.
                                    boolean newer = false;
                                    for (int i = 0; i < maxLen; i++) {
                                        int curVal = 0;
                                        if (i < curParts.length) {
                                            String s = curParts[i];
                                            try {
                                                curVal = Integer.parseInt(s.trim());
                                            } catch (NumberFormatException e) {
                                                // A part that is not a plain integer, such as
                                                // 2-beta, counts as 0, so 1.2-beta compares like
                                                // 1.0.
                                                curVal = 0;
                                            }
                                        }
                                        int latVal = 0;
                                        if (i < latParts.length) {
                                            String s = latParts[i];
                                            try {
                                                latVal = Integer.parseInt(s.trim());
                                            } catch (NumberFormatException e) {
                                                latVal = 0;
                                            }
                                        }
                                        int cmp = 0;
                                        if (curVal != latVal) {
                                            cmp = Integer.compare(curVal, latVal);
                                        }
                                        if (cmp != 0) {
                                            // Only a lower installed part makes newer true; a
                                            // higher installed part ends the loop with false, so a
                                            // lower server version is never offered.
                                            newer = cmp < 0;
                                            break;
                                        }
                                    }
                                    available = newer;
                                }
                            }
                        }
                        if (available) {
                            // The update screen opens only when beginOnce grants; otherwise the
                            // method returns without setting up the login view either.
                            if (loginActivity0.beginOnce()) {
                                String updTitle = (String) payload.get("tv_update_title");
                                String updDescription = (String) payload.get("tv_update_description");
                                String updVersion = (String) payload.get("tv_update_version");
                                String updApkUrl = (String) payload.get("tv_update_apk_url");
                                Intent intent = new Intent(loginActivity0, UpdateActivity.class);
                                intent.putExtra("update_title", updTitle);
                                intent.putExtra("update_description", updDescription);
                                intent.putExtra("update_version", updVersion);
                                intent.putExtra("update_apk_url", updApkUrl);
                                intent.setFlags(268468224);
                                loginActivity0.startActivity(intent);
                                // The login activity finishes right after starting the update
                                // screen, so it does not stay underneath it.
                                loginActivity0.finish();
                            }
                            return;
                        }
                    }
                    // Reached on an HTTP error, a missing body, or when no newer version applies.
                    if (loginActivity0.beginOnce()) {
                        loginActivity0.setupView();
                    }
                }
                break;
            default:
                LoginActivity loginActivity = activity;
                if (!loginActivity.isFinishing()) {
                    if (response.isSuccessful() && response.body() != null) {
                        PollResponse pollResponse = (PollResponse) response.body();
                        // Any other status is ignored, so nothing is stored and the screen stays
                        // as it is.
                        if ("authorized".equals(pollResponse.status)) {
                            loginActivity.cancelPendingTask();

                            // Stored as in the access-token login: both tokens in one edit, then
                            // the user JSON in a second edit only when a user is present.
                            String token = pollResponse.token;
                            String refreshToken = pollResponse.refreshToken;
                            ((SharedPreferences) loginActivity.dispatcher.target).edit().putString("jwt_token", token)
                                    .putString("refresh_token", refreshToken).apply();
                            if (pollResponse.user != null) {
                                String userJson = pollResponse.user.toString();
                                ((SharedPreferences) loginActivity.dispatcher.target).edit().putString("user_json", userJson).apply();
                            }
                            loginActivity.openProfileSelect();
                        }
                    } else {
                        // 410 cancels the pending task, and the refresh button is shown and
                        // focused only while tab 0 is selected; any other failure code is ignored
                        // without cancelling anything.
                        if (response.code() == 410) {
                            loginActivity.cancelPendingTask();
                            if (loginActivity.selectedTab == 0) {
                                loginActivity.binding.refreshButton.setVisibility(0);
                                loginActivity.binding.refreshButton.requestFocus();
                            }
                            return;
                        }
                    }
                }
                break;
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        switch (mode) {
            case 0:
                // Only the cause goes to the debug log, while the full throwable goes to logcat; a
                // throwable without a cause is logged as null.
                String failMsg = "Falha ao consultar settings/update no login: " + t.getCause();
                LoginActivity activity0 = activity;
                LoginActivity.appendDebugLog(activity0, failMsg);
                Log.w("LoginActivity", "Falha ao consultar settings/update no login", t);
                // Same exit as an HTTP failure: hide the loading state and set up the login view
                // if beginOnce grants.
                activity0.hideLoading();
                if (activity0.beginOnce()) {
                    activity0.setupView();
                }
                break;
            default:
                // Network failures while polling are ignored.
                break;
        }
    }
}
