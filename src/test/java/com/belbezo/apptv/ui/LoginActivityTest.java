/*
 * Tests the login screen from a cold start. It covers pairing by code, with the test approving the
 * code at the stub as the phone would, a wrong access code, a stored token that skips the screen,
 * a missing config and a block message in the config. The binding is null until the login layout
 * is set up and stays null when a stored token sends the screen straight on, so the tests wait for
 * it.
 */
package com.belbezo.apptv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belbezo.apptv.R;
import com.belbezo.apptv.testing.AppTest;

import app.util.AppConfig;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The start and sign-in, by pairing code (approved at the stub) and by access code. */
public class LoginActivityTest extends AppTest {

    private LoginActivity openLogin() {
        LoginActivity login = start(LoginActivity.class, new Intent(Intent.ACTION_MAIN));
        // The layout appears only after the app's startup calls answer, so the test polls for the
        // binding.
        await("the login screen", () -> login.binding != null);
        return login;
    }

    @Test
    public void pairingCodeApprovedAtTheStubSignsInAndOpensTheProfilePicker() throws Exception {
        LoginActivity login = openLogin();
        // "------" is shown until the stub's pairing code arrives.
        await("the pairing code", () -> !"------".equals(login.binding.codeText.getText().toString()));
        assertNotNull("the QR of the login URL", login.binding.qrImage.getDrawable());
        // The URL is shown without its scheme: the stub's host and port followed by "tv".
        assertEquals(server.baseUrl().replace("http://", "") + "tv", login.binding.urlText.getText().toString());

        call("POST", "stub/approve", "{\"code\":\"" + login.binding.codeText.getText() + "\",\"account_id\":1}");
        // The poll runs 3 s after the code was shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await("the profile picker", () -> login.isFinishing());

        assertEquals(ProfileSelectActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        SharedPreferences auth = context().getSharedPreferences("cinevs_auth", 0);
        String token = auth.getString("jwt_token", null);
        // The stored token works against the stub: the call returns 200.
        assertEquals(200, call("GET", "api/subscriptions/current", null, token).get("_code").getAsInt());
        assertTrue(auth.getString("user_json", "").contains("\"id\":1"));
    }

    @Test
    public void wrongAccessCodeShowsItsErrorAndUnlocksTheForm() {
        LoginActivity login = openLogin();
        login.binding.accessTab.performClick();
        login.binding.codeInput.setText("wrong1");
        login.binding.submitButton.performClick();
        // The submit button stays disabled while the check runs, so its being enabled again marks
        // the answer as handled.
        await("the error", () -> login.binding.submitButton.isEnabled());

        assertEquals(View.VISIBLE, login.binding.errorText.getVisibility());
        assertEquals(context().getString(R.string.login_token_invalid), login.binding.errorText.getText().toString());
        assertTrue(login.binding.codeInput.isEnabled());
        assertNull(nextStarted(login));
        assertNull(context().getSharedPreferences("cinevs_auth", 0).getString("jwt_token", null));
    }

    @Test
    public void storedTokenSkipsToTheProfilePicker() throws Exception {
        signIn(1, -1);
        LoginActivity login = start(LoginActivity.class, new Intent(Intent.ACTION_MAIN));
        await("the profile picker", login::isFinishing);
        assertEquals(ProfileSelectActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // The layout was never set up, because the stored token sent the screen straight on.
        assertNull(login.binding);
    }

    @Test
    public void withoutAnyConfigTheScreenSaysSoAndClosesAfterThreeSeconds() {
        // With the cached config cleared, the stored copy removed and the URL pointed at
        // no-config.json, the app has no config to read.
        AppConfig.cached = null;
        context().getSharedPreferences("rc_prefs", 0).edit().putString("config_url", server.baseUrl() + "no-config.json")
                .remove("config_json").commit();
        LoginActivity login = start(LoginActivity.class, new Intent(Intent.ACTION_MAIN));
        await("the no-server toast", () -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sem conexão com o servidor"));
        // The screen finishes only after 3 s on Robolectric's clock, not as soon as the toast
        // shows.
        assertFalse(login.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(login.isFinishing());
    }

    @Test
    public void blockMessageInTheConfigShowsTheBlockedDialogThatClosesTheApp() throws Exception {
        call("POST", "stub/config", "{\"block_message\":\"Versão suspensa\"}");
        try {
            // init loads the config while the stub still serves the message. The stub is reset
            // right after, so only the copy already loaded in the app carries the block.
            AppConfig.init(context());
        } finally {
            call("POST", "stub/config", "{\"block_message\":null}");
        }
        LoginActivity login = start(LoginActivity.class, new Intent(Intent.ACTION_MAIN));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Aplicativo bloqueado", shadowOf(dialog).getTitle().toString());
        assertEquals("Versão suspensa", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the dismissal and finish that the button click posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(login.isFinishing());
    }
}
