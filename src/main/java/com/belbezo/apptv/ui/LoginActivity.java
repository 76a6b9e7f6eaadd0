/*
 * Runs the TV sign-in screen. onCreate shows a black screen with a centred spinner, then either
 * starts LoginTask mode 0 on a new thread when no AppConfig is cached, or calls loadAppSettings.
 * loadAppSettings takes api and dispatcher from the ApiClient singleton, arms an 8-second timeout
 * task and requests the app settings. setupView skips straight to ProfileSelectActivity when a
 * "jwt_token" is stored; otherwise it binds the login layout with its QR, code and access-token
 * tabs and opens a pairing session. Because setupView reads dispatcher and api, loadAppSettings
 * must run first; the timeout task, the pending task, the animators and the dialog are shared
 * state that onDestroy cancels.
 */
package com.belbezo.apptv.ui;

import com.belbezo.apptv.R;
import databinding.ActivityLoginBinding;

import app.api.ApiClient;
import app.api.ApiService;

import app.dispatch2.ActionDispatcher;

import app.tasks.TaskRunnable;

import app.tv.handlers.DismissClearListener;
import app.tv.handlers.EditorActionHandler;
import app.tv.handlers.LoginClickListener;
import app.tv.handlers.LoginFocusListener;
import app.tv.handlers.ServerDialogButtonFocusListener;
import app.tv.handlers.LoginTask;
import app.tv.handlers.LoginTokenCallback;
import app.tv.handlers.LoginUpdateCallback;
import app.tv.handlers.ViewActionRunnable;

import ui.BackClickListener;

import app.util.AppConfig;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import androidx.core.content.ContextCompat;

public class LoginActivity extends FragmentActivity {

    /**
     * Null until setupView binds the layout, so selectTab, requestCode, submitCode, showError and
     * cancelAnimators may only run after that bind succeeds.
     */
    public ActivityLoginBinding binding;
    public ApiService api;
    /**
     * Set only in loadAppSettings; its target is read as the SharedPreferences that hold
     * "jwt_token".
     */
    public ActionDispatcher dispatcher;

    /**
     * Delay before loginTask fires on timeoutHandler unless cancelLoginTask removes it first.
     */
    private static final int REQUEST_TIMEOUT_MS = 8000;
    public final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    /**
     * The one timeout Runnable held on timeoutHandler; cancelLoginTask removes it and clears this
     * field.
     */
    public LoginTask loginTask;

    public String pendingCode;
    /**
     * True from the moment submitCode sends a token until showError clears it; while true,
     * submitCode returns without sending again.
     */
    public boolean submitting;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runnable waiting on mainHandler; cancelPendingTask removes it and clears the field.
     */
    public TaskRunnable pendingTask;

    /**
     * The server dialog; showDialog will not build a second one while this one is showing.
     */
    public Dialog dialog;

    /**
     * Set once by beginOnce, which then returns false on every later call.
     */
    public boolean started;
    /**
     * 0 is the QR tab, 1 the code tab and 2 the access tab, matching the checks in selectTab.
     */
    public int selectedTab = 0;
    /**
     * Both animators are cancelled and set to null by onDestroy and by cancelAnimators.
     */
    public ObjectAnimator inAnimator;
    public ObjectAnimator outAnimator;

    /** The TV session whose approval the poll (TaskRunnable 5) asks for. */
    public String sessionId;
    /** The spinner of the content shown while the config and settings load. */
    public ProgressBar loadingSpinner;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // A bare spinner is shown first, because the login layout is only inflated later by
        // setupView.
        super.onCreate(savedInstanceState);
        
        FrameLayout root = new FrameLayout(this);
        ProgressBar pb = loadingSpinner = new ProgressBar(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        root.addView(pb, lp);
        root.setBackgroundColor(Color.BLACK);
        setContentView(root);
        
        // Without a cached config, LoginTask mode 0 runs on a background thread; with one, the
        // settings request starts at once.
        if (AppConfig.getCached(this) == null) {
            new Thread(new LoginTask(this, 0)).start();
        } else {
            loadAppSettings();
        }
    }

    /**
     * Gets the API and storage from the ApiClient singleton, starts the timeout and requests the
     * app settings, whose answer goes to LoginUpdateCallback mode 0.
     */
    public final void loadAppSettings() {
        ApiClient client = ApiClient.getInstance(this);
        this.api = client.api;
        this.dispatcher = client.storage;

        // Clearing any earlier task first means repeated calls replace the timeout instead of
        // stacking them.
        cancelLoginTask();
        loginTask = new LoginTask(this, 2);
        // If nothing cancels it within 8000 ms, LoginTask mode 2 runs on the main thread.
        timeoutHandler.postDelayed(loginTask, REQUEST_TIMEOUT_MS);

        api.getAppSettings().enqueue(new LoginUpdateCallback(this, 0));
    }

    /** The settings answer is in: the start spinner is no longer needed. */
    public final void hideLoading() {
        if (loadingSpinner != null) loadingSpinner.setVisibility(View.GONE);
    }

    /** Writes a step of the start and sign-in to the log, for diagnosis. */
    public static void appendDebugLog(LoginActivity activity, String message) {
        android.util.Log.d("LoginActivity", message);
    }

    /**
     * Called when a pairing code is shown. The code has no timer on this screen: its expiry comes
     * from the server, whose poll answers 410 for an expired session (LoginUpdateCallback 1 then
     * shows the refresh button).
     */
    public final void startCountdown() {
    }

    /**
     * Does nothing when no timeout task is pending.
     */
    public final void cancelLoginTask() {
        if (loginTask != null) {
            timeoutHandler.removeCallbacks(loginTask);
            loginTask = null;
        }
    }

    /**
     * Returns true only on the first call made while the activity is not finishing, and stops the
     * timeout so it cannot fire after the start.
     */
    public final boolean beginOnce() {
        if (started || isFinishing()) return false;
        started = true;
        cancelLoginTask();
        return true;
    }

    /**
     * Expects dispatcher to be set by loadAppSettings, because its target is cast to
     * SharedPreferences.
     */
    public final void setupView() {
        SharedPreferences prefs = (SharedPreferences) dispatcher.target;
        String jwt = prefs.getString("jwt_token", null);

        // A stored token means the user is already signed in, so the login layout is never built.
        if (jwt != null) {
            openProfileSelect();
            return;
        }

        View content = getLayoutInflater().inflate(R.layout.activity_login, null, false);
        // Holds the id under test at each step, so after a break it names the view that was not
        // found.
        int missingId;
        // Every view of the layout is required; the first missing one is reported by its resource name.
        bindViews:
        {
            missingId = R.id.access_code_error;
            TextView errorText = content.findViewById(missingId);
            if (errorText == null) break bindViews;
            missingId = R.id.access_code_input;
            EditText codeInput = content.findViewById(missingId);
            if (codeInput == null) break bindViews;
            missingId = R.id.access_code_submit;
            Button submitButton = content.findViewById(missingId);
            if (submitButton == null) break bindViews;
            missingId = R.id.code_card;
            LinearLayout codeLayout = content.findViewById(missingId);
            if (codeLayout == null) break bindViews;
            missingId = R.id.code_divider;
            View codeDivider = content.findViewById(missingId);
            if (codeDivider == null) break bindViews;
            missingId = R.id.code_loading;
            FrameLayout codeLoadingFrame = content.findViewById(missingId);
            if (codeLoadingFrame == null) break bindViews;
            missingId = R.id.code_shimmer;
            View codeShimmer = content.findViewById(missingId);
            if (codeShimmer == null) break bindViews;
            missingId = R.id.code_text;
            TextView codeText = content.findViewById(missingId);
            if (codeText == null) break bindViews;
            missingId = R.id.content_access;
            LinearLayout accessContent = content.findViewById(missingId);
            if (accessContent == null) break bindViews;
            missingId = R.id.content_code;
            LinearLayout codeContent = content.findViewById(missingId);
            if (codeContent == null) break bindViews;
            missingId = R.id.content_qr;
            LinearLayout qrContent = content.findViewById(missingId);
            if (qrContent == null) break bindViews;
            missingId = R.id.login_caption;
            TextView statusText = content.findViewById(missingId);
            if (statusText == null) break bindViews;
            missingId = R.id.login_logo;
            ImageView logoImage = content.findViewById(missingId);
            if (logoImage == null) break bindViews;
            missingId = R.id.qr_card;
            FrameLayout qrFrame = content.findViewById(missingId);
            if (qrFrame == null) break bindViews;
            missingId = R.id.qr_code_image;
            ImageView qrImage = content.findViewById(missingId);
            if (qrImage == null) break bindViews;
            missingId = R.id.qr_divider;
            View qrDivider = content.findViewById(missingId);
            if (qrDivider == null) break bindViews;
            missingId = R.id.qr_loading;
            FrameLayout qrLoadingFrame = content.findViewById(missingId);
            if (qrLoadingFrame == null) break bindViews;
            missingId = R.id.qr_shimmer;
            View qrShimmer = content.findViewById(missingId);
            if (qrShimmer == null) break bindViews;
            missingId = R.id.retry_button;
            Button retryButton = content.findViewById(missingId);
            if (retryButton == null) break bindViews;
            missingId = R.id.tab_access;
            TextView accessTab = content.findViewById(missingId);
            if (accessTab == null) break bindViews;
            missingId = R.id.tab_code;
            TextView codeTab = content.findViewById(missingId);
            if (codeTab == null) break bindViews;
            missingId = R.id.tab_qr;
            TextView qrTab = content.findViewById(missingId);
            if (qrTab == null) break bindViews;
            // The tab row is only checked for presence; it is not passed to the binding.
            missingId = R.id.tabs_row;
            if (content.findViewById(missingId) == null) break bindViews;

            // The layout root must be a FrameLayout for this cast and for the binding.
            FrameLayout rootLayout = (FrameLayout) content;
            this.binding = new ActivityLoginBinding(rootLayout, errorText, codeInput, submitButton,
                    codeLayout, codeDivider, codeLoadingFrame, codeShimmer, codeText, accessContent, codeContent,
                    qrContent, statusText, logoImage, qrFrame, qrImage, qrDivider, qrLoadingFrame,
                    qrShimmer, retryButton, accessTab, codeTab, qrTab);
            setContentView(rootLayout);

            binding.qrTab.setOnClickListener(new LoginClickListener(this, 1));
            binding.codeTab.setOnClickListener(new LoginClickListener(this, 2));
            binding.accessTab.setOnClickListener(new LoginClickListener(this, 3));
            binding.qrTab.setOnFocusChangeListener(new LoginFocusListener(this, 2));
            binding.codeTab.setOnFocusChangeListener(new LoginFocusListener(this, 3));
            binding.accessTab.setOnFocusChangeListener(new LoginFocusListener(this, 4));
            // The QR panel is shown at once, without animation, when the screen first appears.
            selectTab(0, false);

            binding.retryButton.setOnClickListener(new LoginClickListener(this, 6));
            binding.retryButton.setOnFocusChangeListener(new LoginFocusListener(this, 0));
            // Input is capped at 32 characters and typed letters are upper-cased; submitCode
            // upper-cases again with Locale.ROOT, which covers text that bypasses the filter.
            binding.codeInput.setFilters(new InputFilter[] {
                    new InputFilter.LengthFilter(32),
                    new InputFilter.AllCaps()
            });
            binding.codeInput.setOnEditorActionListener(new EditorActionHandler(this, 2));
            binding.submitButton.setOnClickListener(new LoginClickListener(this, 0));
            binding.submitButton.setOnFocusChangeListener(new LoginFocusListener(this, 1));

            // A second settings request, answered by LoginTokenCallback mode 0; requestCode then
            // starts the pairing session.
            api.getAppSettings().enqueue(new LoginTokenCallback(this, 0));
            requestCode();
            return;
        }
        // Reached only through a break; getResourceName gives the full "package:id/name" form of
        // the missing id.
        String resourceName = content.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Marks the chosen tab as selected and white and the others as secondary, then swaps panels.
     * An animated call to the tab already shown returns early, while a call without animation
     * re-applies every state.
     */
    public final void selectTab(int index, boolean animate) {
        int previous = selectedTab;
        if (previous == index && animate) return;
        selectedTab = index;
        binding.qrTab.setSelected(index == 0);
        binding.codeTab.setSelected(index == 1);
        binding.accessTab.setSelected(index == 2);
        binding.qrTab.setTextColor(ContextCompat.getColor(this, index == 0 ? R.color.white : R.color.text_secondary));
        binding.codeTab.setTextColor(ContextCompat.getColor(this, index == 1 ? R.color.white : R.color.text_secondary));
        binding.accessTab.setTextColor(ContextCompat.getColor(this, index == 2 ? R.color.white : R.color.text_secondary));

        // Any index other than 1 or 2 resolves to qrContent.
        android.widget.LinearLayout targetPanel =
                index == 1 ? binding.codeContent : index == 2 ? binding.accessContent : binding.qrContent;
        android.widget.LinearLayout previousPanel =
                previous == 1 ? binding.codeContent : previous == 2 ? binding.accessContent : binding.qrContent;

        // Without animation, or when both indexes map to the same panel, running animations are
        // stopped and every panel snaps to its final alpha, offset and visibility.
        if (!animate || targetPanel == previousPanel) {
            binding.qrContent.animate().cancel();
            binding.codeContent.animate().cancel();
            binding.accessContent.animate().cancel();
            resetView(binding.qrContent, index == 0);
            resetView(binding.codeContent, index == 1);
            resetView(binding.accessContent, index == 2);
            return;
        }

        // Slide the new panel in while the old one fades out in the opposite direction.
        boolean movingForward = index >= previous;
        float density = getResources().getDisplayMetrics().density;
        float distance = 28f * density;
        // Example: going from tab 0 to tab 2 at density 2 gives distance 56 px, so the new panel
        // starts at -56 px and the old one slides to +56 px, both over 240 ms; going back reverses
        // both signs.
        float inFrom = movingForward ? -distance : distance;
        float outTo = movingForward ? distance : -distance;
        long duration = 240L;

        // Stopping both panels first keeps an unfinished transition from overriding the new one.
        targetPanel.animate().cancel();
        previousPanel.animate().cancel();
        targetPanel.setVisibility(View.VISIBLE);
        targetPanel.setAlpha(0f);
        targetPanel.setTranslationX(inFrom);

        // ViewActionRunnable mode 1 runs on the old panel once its fade-out ends.
        previousPanel.animate()
                .alpha(0f)
                .translationX(outTo)
                .setDuration(duration)
                .withEndAction(new ViewActionRunnable(previousPanel, 1))
                .start();

        targetPanel.animate()
                .alpha(1f)
                .translationX(0f)
                .setDuration(duration)
                .start();
    }


    @Override
    public final void onDestroy() {
        // Removing the handler callbacks keeps queued tasks from running after the activity is
        // gone.
        cancelPendingTask();
        cancelLoginTask();
        if (inAnimator != null) { inAnimator.cancel(); inAnimator = null; }
        if (outAnimator != null) { outAnimator.cancel(); outAnimator = null; }
        // A dialog still showing would leak its window past the activity.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        super.onDestroy();
    }

    /**
     * Puts the QR and code panels back into their loading state, clears the old image and code,
     * and asks the server for a new TV session, whose answer goes to ActionDispatcher mode 8.
     */
    public final void requestCode() {
        binding.retryButton.setVisibility(View.GONE);
        binding.qrFrame.setVisibility(View.GONE);
        binding.codeLayout.setVisibility(View.GONE);
        binding.qrImage.setImageBitmap(null);
        binding.codeText.setText("------");

        // Alpha is restored to 1 so the cards show fully once they are made visible again.
        binding.codeLayout.setAlpha(1f);
        binding.qrFrame.setAlpha(1f);
        binding.qrLoadingFrame.setVisibility(View.VISIBLE);
        binding.codeLoadingFrame.setVisibility(View.VISIBLE);

        // post queues the shimmer tasks on the UI thread behind the current pass, rather than
        // running them inline.
        binding.qrShimmer.post(new LoginTask(this, 3));
        binding.codeShimmer.post(new LoginTask(this, 4));

        Map<String, String> body = new HashMap();
        body.put("device_info", "Android TV - Vistaplay 2.0");
        api.createTvSession(body).enqueue(new ActionDispatcher(8, this));
    }

    /**
     * Stops both animators and hides the two loading frames, ending the loading state that
     * requestCode set.
     */
    public static void cancelAnimators(LoginActivity activity) {
        if (activity.inAnimator != null) { activity.inAnimator.cancel(); activity.inAnimator = null; }
        if (activity.outAnimator != null) { activity.outAnimator.cancel(); activity.outAnimator = null; }
        activity.binding.qrLoadingFrame.setVisibility(View.GONE);
        activity.binding.codeLoadingFrame.setVisibility(View.GONE);
    }

    /**
     * A visible view ends at full alpha; a hidden one at alpha 0 and GONE. Both lose any
     * horizontal offset.
     */
    public static void resetView(android.view.View view, boolean visible) {
        view.setAlpha(visible ? 1f : 0f);
        view.setTranslationX(0f);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Cleans the typed token, locks the form and posts the token with device details to
     * requestAuthToken, whose answer goes to LoginTokenCallback mode 1. Example: "  ab12 " is sent
     * as "AB12".
     */
    public final void submitCode() {
        if (submitting) return;

        CharSequence cs = binding.codeInput.getText();
        String raw = cs == null ? "" : cs.toString().trim().toUpperCase(Locale.ROOT);
        // An empty or blank entry shows the empty-code message and sends nothing; submitting stays
        // false.
        if (raw.isEmpty()) {
            String msg = getString(R.string.login_code_empty);
            binding.errorText.setText(msg);
            binding.errorText.setVisibility(View.VISIBLE);
            binding.codeInput.requestFocus();
            return;
        }

        binding.errorText.setText("");
        binding.errorText.setVisibility(View.GONE);
        // The form stays locked until showError unlocks it.
        submitting = true;
        binding.submitButton.setEnabled(false);
        binding.submitButton.setText(R.string.login_submitting);
        binding.codeInput.setEnabled(false);

        // If the version lookup fails or gives null, the name stays empty and app_version is left
        // out of the body.
        String versionName = "";
        try {
            String vn = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            versionName = vn != null ? vn : "";
        } catch (Exception ignored) {}

        Map<String, String> body = new HashMap();
        body.put("access_token", raw);
        body.put("device_id", dispatcher.getDeviceId());
        String modelNow = Build.MODEL;
        String modelName = modelNow != null ? modelNow : "Android TV";
        body.put("device_name", modelName);
        body.put("device_model", Build.MANUFACTURER + " " + modelNow);
        body.put("device_type", "tv");
        body.put("platform", "android");
        body.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        if (!versionName.isEmpty()) {
            body.put("app_version", versionName);
        }

        api.requestAuthToken(body).enqueue(new LoginTokenCallback(this, 1));
    }

    /**
     * Undoes the lock from submitCode and shows the message both under the input and as a long
     * toast, then returns focus to the input.
     */
    public static void showError(LoginActivity activity, String message) {
        activity.submitting = false;
        activity.binding.submitButton.setEnabled(true);
        activity.binding.submitButton.setText(R.string.login_submit);
        activity.binding.codeInput.setEnabled(true);
        activity.binding.errorText.setText(message);
        activity.binding.errorText.setVisibility(View.VISIBLE);
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        activity.binding.codeInput.requestFocus();
    }

    public final void cancelPendingTask() {
        if (pendingTask != null) {
            mainHandler.removeCallbacks(pendingTask);
            pendingTask = null;
        }
    }

    public final void openProfileSelect() {
        Intent intent = new Intent(this, ProfileSelectActivity.class);
        // NEW_TASK with CLEAR_TASK drops this activity from the back stack, so Back does not
        // return to the login screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Builds the non-cancelable server dialog unless one is already showing. An empty message
     * keeps the layout's own text, and the primary button takes focus for D-pad use. The five
     * views are used without null checks, so dialog_server_switch must contain all of them.
     */
    public static void showDialog(LoginActivity activity, String message) {
        if (activity.dialog != null && activity.dialog.isShowing()) return;

        activity.dialog = new Dialog(activity);
        activity.dialog.setContentView(R.layout.dialog_server_switch);
        activity.dialog.setCancelable(false);
        activity.dialog.setCanceledOnTouchOutside(false);

        if (activity.dialog.getWindow() != null) {
            activity.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        View closeBtn = activity.dialog.findViewById(R.id.server_dialog_close);
        TextView primaryBtn = activity.dialog.findViewById(R.id.server_dialog_primary);
        TextView secondaryBtn = activity.dialog.findViewById(R.id.server_dialog_secondary);
        TextView msgText = activity.dialog.findViewById(R.id.server_dialog_message);
        android.widget.LinearLayout dialogRoot = activity.dialog.findViewById(R.id.server_dialog_root);

        if (!message.isEmpty()) {
            msgText.setText(message);
        }

        closeBtn.setOnClickListener(new LoginClickListener(activity, 4));

        primaryBtn.setOnFocusChangeListener(new ServerDialogButtonFocusListener(activity, primaryBtn, 0));
        secondaryBtn.setOnFocusChangeListener(new ServerDialogButtonFocusListener(activity, secondaryBtn, 1));

        primaryBtn.setOnClickListener(new LoginClickListener(activity, 5));
        secondaryBtn.setOnClickListener(new BackClickListener(7, dialogRoot));

        // DismissClearListener mode 0 receives the dismiss event for this dialog.
        activity.dialog.setOnDismissListener(new DismissClearListener(0, activity));
        activity.dialog.show();
        primaryBtn.requestFocus();
    }

}
