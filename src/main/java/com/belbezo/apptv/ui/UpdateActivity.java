/*
 * Shows an update screen from values passed in the launching Intent, fills in the title, the
 * description and the installed and new version labels, then starts a download at once. The
 * download runs on one background thread through UpdateDownloadTask. The Handler bound to the main
 * looper is public state for work that must touch views. On failure the progress bar is swapped
 * for a retry button, whose click goes through BackClickListener. The system Back press does
 * nothing on this screen.
 */
package com.belbezo.apptv.ui;

import app.home.adapter.FocusHighlightListener;

import app.tv.handlers.UpdateDownloadTask;

import ui.BackClickListener;

import com.belbezo.apptv.R;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UpdateActivity extends FragmentActivity {

    /**
     * Read from the "update_apk_url" extra in onCreate; startDownload treats null or empty as an
     * immediate failure.
     */
    public String apkUrl;

    public ProgressBar progressBar;
    public TextView statusText;
    public TextView retryButton;

    /**
     * One thread, so a retry's task queues behind any earlier task rather than running beside it;
     * shut down in onDestroy.
     */
    public final ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);

        ImageView iconView = findViewById(R.id.update_icon);
        TextView titleView = findViewById(R.id.update_title);
        TextView descView = findViewById(R.id.update_description);
        TextView versionCurrent = findViewById(R.id.label_version_current);
        TextView versionNew = findViewById(R.id.label_version_new);
        progressBar = findViewById(R.id.progress_download);
        statusText = findViewById(R.id.label_status);
        retryButton = findViewById(R.id.btn_retry);

        String updateTitle = getIntent().getStringExtra("update_title");
        String updateDescription = getIntent().getStringExtra("update_description");
        String updateVersion = getIntent().getStringExtra("update_version");
        apkUrl = getIntent().getStringExtra("update_apk_url");

        // Title and description replace the layout's text only when their extra is non-empty, and
        // the description view is made visible only in that case.
        if (updateTitle != null && !updateTitle.isEmpty()) {
            titleView.setText(updateTitle);
        }
        if (updateDescription != null && !updateDescription.isEmpty()) {
            descView.setText(updateDescription);
            descView.setVisibility(View.VISIBLE);
        }


        String currentVersion = "";
        try {
            // Reads the installed versionName; any lookup error is swallowed, and the label is
            // then formatted with the initial value.
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception ignored) {}
        versionCurrent.setText(getString(R.string.update_version_current, currentVersion));
        // updateVersion is null when the extra is missing, and it is passed to the format string
        // as it is.
        versionNew.setText(getString(R.string.update_version_new, updateVersion));

        // Focus estilo
        retryButton.setOnFocusChangeListener(new FocusHighlightListener(11, this));
        retryButton.setOnClickListener(new BackClickListener(11, this));

        // Iniciar download automático
        startDownload();
    }

    @Override
    public final void onDestroy() {
        // shutdownNow interrupts a running task and drops queued ones before the activity goes
        // away.
        executor.shutdownNow();
        super.onDestroy();
    }

    /**
     * Overridden without calling super, so a Back press neither finishes the activity nor
     * interrupts the download.
     */
    @Override
    public final void onBackPressed() {
        // Bloquear voltar
    }

    /**
     * Also the retry entry point: it resets the UI to the downloading state (retry hidden,
     * progress at 0 and shown, status text set) before queuing a fresh task, so each call starts
     * over from zero.
     */
    public final void startDownload() {
        if (apkUrl == null || apkUrl.isEmpty()) {
            showFailure();
            return;
        }
        retryButton.setVisibility(View.GONE);
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        statusText.setText(R.string.update_downloading);
        statusText.setVisibility(View.VISIBLE);

        // The task gets this activity and a mode value of 0, and it runs off the main thread.
        executor.execute(new UpdateDownloadTask(this, 0));
    }


    public final void showFailure() {
        // Skipped once the activity is finishing, so a late failure report does not touch the
        // views of a closing screen.
        if (isFinishing()) return;
        statusText.setText(R.string.update_failed);
        progressBar.setVisibility(View.GONE);
        retryButton.setVisibility(View.VISIBLE);
        // Moves D-pad focus onto the retry button that has just been made visible.
        retryButton.requestFocus();
    }
}
