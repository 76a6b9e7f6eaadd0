/*
 * Runs one LoginActivity startup step chosen by action. Action 0 initialises AppConfig, then hands
 * off to the UI thread for the default step. The default step loads settings when a base URL
 * exists; otherwise it shows a toast and schedules action 1 to finish the activity. Action 2 is
 * the timeout path into setupView, and actions 3 and 4 start the two looping shimmer animations.
 */
package app.tv.handlers;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.util.AppConfig;

import com.belbezo.apptv.ui.LoginActivity;

public final class LoginTask implements Runnable {
    public final int action;
    public final LoginActivity activity;

    public LoginTask(LoginActivity loginActivity, int i) {
        this.action = i;
        this.activity = loginActivity;
    }
    public void run() {
        LoginActivity loginActivity = activity;
        switch (action) {
            case 0:
                // Runs on whichever thread executes this task, then switches to the UI thread
                // before any view work.
                AppConfig.init(loginActivity.getApplicationContext());
                loginActivity.runOnUiThread(new LoginTask(loginActivity, 5));
                return;
            case 1:
                loginActivity.finish();
                return;
            case 2:
                // beginOnce gates the call, so setupView runs only when it returns true.
                if (loginActivity.beginOnce()) {
                    Log.w("LoginActivity", "Timeout ao consultar settings/update; seguindo para a tela de login");
                    loginActivity.setupView();
                    return;
                }
                return;
            case 3:
                if (!loginActivity.isFinishing()) {
                    // The bar travels from one bar-width left of its start to the track's width,
                    // so it sweeps fully across. A repeat count of -1 is ValueAnimator.INFINITE,
                    // and each pass takes 1200 ms.
                    loginActivity.inAnimator = ObjectAnimator.ofFloat(loginActivity.binding.shimmerBar, View.TRANSLATION_X, new float[]{-((float) loginActivity.binding.shimmerBar.getWidth()), (float) loginActivity.binding.shimmerTrack.getWidth()});
                    loginActivity.inAnimator.setDuration(1200);
                    loginActivity.inAnimator.setRepeatCount(-1);
                    loginActivity.inAnimator.setStartDelay(0);
                    loginActivity.inAnimator.start();
                    return;
                }
                return;
            case 4:
                if (!loginActivity.isFinishing()) {
                    loginActivity.outAnimator = ObjectAnimator.ofFloat(loginActivity.binding.shimmerBarTwo, View.TRANSLATION_X, new float[]{-((float) loginActivity.binding.shimmerBarTwo.getWidth()), (float) loginActivity.binding.shimmerTrackTwo.getWidth()});
                    loginActivity.outAnimator.setDuration(1200);
                    loginActivity.outAnimator.setRepeatCount(-1);
                    // The 200 ms start delay offsets the second bar from the first.
                    loginActivity.outAnimator.setStartDelay(200);
                    loginActivity.outAnimator.start();
                    return;
                }
                return;
            default:
                // The isFinishing checks skip work once the activity is closing.
                if (!loginActivity.isFinishing()) {
                    if (AppConfig.getBaseUrl(loginActivity) != null) {
                        loginActivity.loadAppSettings();
                        return;
                    }
                    // 1 is Toast.LENGTH_LONG; the activity finishes 3000 ms later through action
                    // 1, which leaves time for the message to show.
                    Toast.makeText(loginActivity, "Sem conexão com o servidor. Verifique sua internet e tente novamente.", 1).show();
                    new Handler(Looper.getMainLooper()).postDelayed(new LoginTask(loginActivity, 1), 3000);
                    return;
                }
                return;
        }
    }
}
