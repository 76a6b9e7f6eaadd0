/*
 * Follows the update path end to end. Settings posted to the test server announce version 1.0.1
 * with an APK URL. LoginActivity sees them and hands off to UpdateActivity, which shows the title
 * and description. It downloads the file into its external updates folder and starts an install
 * intent through the file provider. The test compares the downloaded bytes with a fresh fetch of
 * the same URL.
 */
package com.belbezo.apptv.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belbezo.apptv.testing.AppTest;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;

/** A newer version announced in the settings leads from the login to the download and the installer. */
public class UpdateActivityTest extends AppTest {

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        String apkUrl = server.baseUrl() + "updates/app-1.0.1.apk";
        // Every setting is sent as a string, including the enabled flag "1".
        call("POST", "stub/settings", "{\"tv_update_enabled\":\"1\",\"tv_update_version\":\"1.0.1\",\"tv_update_apk_url\":\""
                + apkUrl + "\",\"tv_update_title\":\"Nova versão\",\"tv_update_description\":\"Correções\"}");
        LoginActivity login = start(LoginActivity.class, new Intent(Intent.ACTION_MAIN));
        await("the update screen", login::isFinishing);
        Intent toUpdate = nextStarted(login);
        assertEquals(UpdateActivity.class.getName(), toUpdate.getComponent().getClassName());

        UpdateActivity update = start(UpdateActivity.class, toUpdate);
        assertTrue(visibleTexts(update.getWindow().getDecorView()).containsAll(java.util.List.of("Nova versão", "Correções")));
        Intent[] install = new Intent[1];
        // nextStarted is polled until the download ends and the install intent appears. The
        // one-slot array lets the lambda keep that intent.
        await("the install intent", () -> (install[0] = nextStarted(update)) != null);

        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("content://com.belbezo.apptv.fileprovider/updates/update.apk", install[0].getData().toString());
        // The read grant lets the installer open the content URI.
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File apk = new File(update.getExternalFilesDir("updates"), "update.apk");
        try (InputStream in = new URL(apkUrl).openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
        // The progress bar ends at 100 once the whole file is written.
        assertEquals(100, update.progressBar.getProgress());
    }
}
