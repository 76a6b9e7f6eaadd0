/*
 * Downloads the update APK on a background thread and reports back through activity.handler.
 * Action 0 streams activity.apkUrl into "update.apk" in the app's external "updates" directory and
 * posts percentage progress through FocusRunnable. When the stream ends it posts DispatchRunnable
 * code 14 with the file. A response code other than 200, or any IOException, posts a new instance
 * with action 1, which calls showFailure on the handler's thread.
 */
package app.tv.handlers;

import android.os.Handler;

import com.belbezo.apptv.ui.UpdateActivity;

import app.playback.DispatchRunnable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Download em background do APK da atualização + aviso de falha.
 */
public final class UpdateDownloadTask implements Runnable {
    public final UpdateActivity activity;
    /**
     * 0 downloads the file; any other value shows the failure message.
     */
    public final int action;

    public UpdateDownloadTask(UpdateActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        UpdateActivity activity = this.activity;
        switch (action) {
            case 0:
                Handler handler = activity.handler;
                // Fixed file name: each download overwrites the previous one.
                File apkFile = new File(activity.getExternalFilesDir("updates"), "update.apk");
                HttpURLConnection connection = null;
                InputStream input = null;
                FileOutputStream output = null;
                try {
                    connection = (HttpURLConnection) (new URL(activity.apkUrl)).openConnection();
                    // Both timeouts are 15 seconds; an expired timeout surfaces as an IOException
                    // and takes the failure path.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    connection.connect();
                    // Any status other than 200 reports failure; the early return still runs the
                    // finally block.
                    if (connection.getResponseCode() != 200) {
                        handler.post(new UpdateDownloadTask(activity, 1));
                        return;
                    }

                    int contentLength = connection.getContentLength();
                    input = connection.getInputStream();
                    output = new FileOutputStream(apkFile);
                    byte[] buffer = new byte[8192];
                    long downloaded = 0L;
                    int read;
                    while ((read = input.read(buffer)) != -1) {
                        output.write(buffer, 0, read);
                        downloaded += (long) read;
                        // getContentLength returns -1 when the length is unknown; the download
                        // then continues with no progress posted. The math is done in long so
                        // downloaded * 100 cannot overflow; for example 5,000,000 of 20,000,000
                        // bytes gives 25.
                        if (contentLength > 0) {
                            int progress = (int) (downloaded * 100L / (long) contentLength);
                            // One post per chunk read of up to 8192 bytes, so the same percentage
                            // can be posted several times.
                            handler.post(new FocusRunnable(activity, progress, 2));
                        }
                    }
                    output.flush();
                    // Reached only after read returns -1, so the handler receives the file once it
                    // has been written and flushed.
                    handler.post(new DispatchRunnable(activity, 14, apkFile));
                } catch (IOException e) {
                    handler.post(new UpdateDownloadTask(activity, 1));
                } finally {
                    if (output != null) {
                        try {
                            output.close();
                        } catch (IOException ignored) {
                            // nada a fazer
                        }
                    }
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException ignored) {
                            // nada a fazer
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                return;
            default:
                // Runs on the handler's thread when posted from the download step.
                activity.showFailure();
        }
    }
}
