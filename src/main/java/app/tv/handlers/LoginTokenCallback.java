/*
 * Handles two Retrofit responses for the login screen, chosen by mode: mode 0 loads the branding
 * logo named in a settings map, and every other mode completes a sign-in by access token. On
 * success the token pair and user are stored and the profile picker opens. On rejection or network
 * failure an error message is shown, while a failed logo request is ignored. Neither path touches
 * the activity once it is finishing.
 */
package app.tv.handlers;

import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import app.util.AppConfig;

import com.belbezo.apptv.R;
import com.belbezo.apptv.model.PollResponse;
import com.belbezo.apptv.ui.LoginActivity;

import java.net.URI;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LoginTokenCallback implements Callback {
    public final int mode;
    public final LoginActivity activity;

    public LoginTokenCallback(LoginActivity loginActivity, int i) {
        this.mode = i;
        this.activity = loginActivity;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (mode) {
            case 0:
                LoginActivity loginActivity0 = activity;
                if (!loginActivity0.isFinishing() && response.body() != null) {
                    // The body is read as a map with string values, so this mode has to be paired
                    // with a call whose response has that shape.
                    String appLogo = (String) ((Map) response.body()).get("app_logo");
                    if (appLogo != null && !appLogo.isEmpty()) {
                        URI urlBase = URI.create(AppConfig.getBaseUrl(loginActivity0));
                        // Only the scheme and authority of the base URL are kept, so a base path
                        // such as /api/ is dropped and the logo path is appended right after the
                        // authority; it therefore needs its own leading slash.
                        String absoluteUrl = urlBase.getScheme() + "://" + urlBase.getAuthority() + appLogo;
                        com.bumptech.glide.Glide.with(loginActivity0.getApplicationContext()).load(Uri.parse(absoluteUrl)).into(loginActivity0.binding.logoImage);
                    }
                }
                break;

            default:
                LoginActivity loginActivity = activity;
                if (!loginActivity.isFinishing()) {
                    if (response.isSuccessful() && response.body() != null) {
                        PollResponse pollResponse = (PollResponse) response.body();
                        if (pollResponse.token != null && !pollResponse.token.isEmpty()) {
                            // In this callback the pending task is cancelled only when a non-empty
                            // token arrives; the error branches below do not cancel it.
                            loginActivity.cancelPendingTask();
                            String token = pollResponse.token;
                            String refreshToken = pollResponse.refreshToken;
                            ((SharedPreferences) loginActivity.dispatcher.target).edit().putString("jwt_token", token)
                                    .putString("refresh_token", refreshToken).apply();
                            // The tokens go in one edit and the user JSON in a second one only
                            // when a user is present, so a response without a user leaves any
                            // earlier user_json in place.
                            if (pollResponse.user != null) {
                                String userJson = pollResponse.user.toString();
                                ((SharedPreferences) loginActivity.dispatcher.target).edit().putString("user_json", userJson).apply();
                            }
                            // Runs after both edits are applied in memory, so the next screen can
                            // already read the tokens from the same preferences.
                            loginActivity.openProfileSelect();
                        } else {
                            Log.w("LoginActivity", "loginWithAccessToken retornou sem JWT");
                            // A successful body without a token reuses the expired-QR text rather
                            // than a token-specific message.
                            LoginActivity.showError(loginActivity, loginActivity.getString(R.string.login_qr_expired_subtitle));
                        }
                    } else {
                        // Also reached by a successful response with a null body, whose 2xx code
                        // falls through to the expired-QR text.
                        int code = response.code();
                        Log.w("LoginActivity", "loginWithAccessToken HTTP " + code);
                        String msg;
                        // 403 means expired, 404 and 422 both mean invalid, 429 means rate
                        // limited, and any other code, such as 500, shows the expired-QR text.
                        if (code == 403) {
                            msg = loginActivity.getString(R.string.login_token_expired);
                        } else if (code == 404) {
                            msg = loginActivity.getString(R.string.login_token_invalid);
                        } else if (code != 422) {
                            if (code == 429) {
                                msg = loginActivity.getString(R.string.login_token_rate_limit);
                            } else {
                                msg = loginActivity.getString(R.string.login_qr_expired_subtitle);
                            }
                        } else {
                            msg = loginActivity.getString(R.string.login_token_invalid);
                        }
                        LoginActivity.showError(loginActivity, msg);
                    }
                }
                break;
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        switch (mode) {
            case 0:
                // A failed logo request is silent, so the screen keeps whatever logo it already
                // shows.
                break;
            default:
                LoginActivity loginActivity = activity;
                if (!loginActivity.isFinishing()) {
                    Log.e("LoginActivity", "Falha de rede no login com token de acesso", t);
                    LoginActivity.showError(loginActivity, loginActivity.getString(R.string.error_connection_failed));
                }
                break;
        }
    }
}
