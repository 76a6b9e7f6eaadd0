/*
 * Drives the account screen against the test server, one option row at a time. open() starts the
 * screen and waits for its account request to finish. Each test then clicks an option row and one
 * of the buttons that row puts in actionContainer. It checks the server's records, the cache
 * folder, the latest toast or the next started screen. Option rows must be clicked before
 * actionContainer's children, because which action sits at each index depends on the selected row.
 * Under storage, child 0 clears the cache and child 1 clears history. The tests share the server's
 * account records, so a record changed in one test is put back before the next runs.
 */
package com.belbezo.apptv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.belbezo.apptv.R;
import com.belbezo.apptv.testing.AppTest;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The account screen shows the stub's account, clears continue watching and logs out. */
public class MoreOptionsActivityTest extends AppTest {

    /**
     * Waits on the progress bar rather than on any text, so callers only see the screen after the
     * account request has answered and the views are filled.
     */
    private MoreOptionsActivity open() {
        MoreOptionsActivity activity = start(MoreOptionsActivity.class, new Intent());
        await("getMe", () -> activity.progressBar.getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void showsTheAccountOfTheStub() throws Exception {
        signIn(1, 1);
        MoreOptionsActivity activity = open();
        assertTrue(activity.emptyText.getText().toString().contains("Conta de Teste"));
        assertTrue(visibleTexts(activity.infoContainer).containsAll(java.util.List.of("teste@example.com", "10/01/2026")));
        assertTrue(!activity.isFinishing());

        // An account without a status shows the placeholder in its place.
        com.google.gson.JsonElement status = server.state().find("accounts", 1).remove("status");
        // The removed status is put back in finally, so a failing assertion still leaves the
        // shared account record as the other tests expect it.
        try {
            // A second screen is opened so the account is fetched again after the removal, because
            // the first screen's views still hold the old status.
            MoreOptionsActivity again = open();
            assertTrue(visibleTexts(again.infoContainer).contains(again.getString(R.string.more_placeholder)));
        } finally {
            server.state().find("accounts", 1).add("status", status);
        }
    }

    @Test
    public void clearContinueWatchingEmptiesTheProfilesList() throws Exception {
        String token = signIn(1, 1);
        // Two entries for different contents under profile 1 give the clear something to delete.
        // The count on the next line proves both reached the server before the screen acts.
        call("POST", "api/continue-watching", "{\"profile_id\":1,\"content_id\":101,\"progress\":60,\"duration\":600}", token);
        call("POST", "api/continue-watching", "{\"profile_id\":1,\"content_id\":201,\"progress\":60,\"duration\":600}", token);
        assertEquals(2, call("GET", "api/profiles/1/continue-watching", null, token).get("_list").getAsJsonArray().size());
        MoreOptionsActivity activity = open();

        // Selecting storage fills actionContainer, and its second child is the clear-history
        // action, which asks for confirmation before deleting.
        activity.storageOption.performClick();
        activity.actionContainer.getChildAt(1).performClick();
        // The confirmation just shown is the latest dialog, and only its positive button starts
        // the deletes.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deletes are network calls, so the server is only checked once the progress bar hides
        // again.
        await("the deletes", () -> activity.progressBar.getVisibility() == View.GONE);

        assertEquals(0, call("GET", "api/profiles/1/continue-watching", null, token).get("_list").getAsJsonArray().size());
        assertEquals(activity.getString(R.string.more_history_cleared), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        signIn(1, 1);
        MoreOptionsActivity activity = open();
        // The file is created after open(), so nothing the screen does on start can have removed
        // it. Putting it in a subfolder checks that the clear removes folders, not only loose
        // files.
        File cached = new File(new File(activity.getCacheDir(), "images"), "poster.jpg");
        cached.getParentFile().mkdirs();
        cached.createNewFile();

        activity.storageOption.performClick();
        activity.actionContainer.getChildAt(0).performClick();
        // The cache clear finishes asynchronously, and the toast text is the completion sign
        // waited on.
        await("the cache cleared", () -> activity.getString(R.string.more_cache_cleared).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached.getParentFile().exists());
    }

    @Test
    public void subscriptionSectionShowsThePlanOrOffersOne() throws Exception {
        // Account 2 buys plan 21 before the screen opens, so the account answer carries an active
        // subscription.
        String token = signIn(2, 2);
        buyPlan(token, 2, 21);
        // The end instant is read back from the server and formatted in the device's zone below,
        // so the expected date follows whatever the server set.
        String ends = call("GET", "api/auth/me", null, token).getAsJsonObject("active_subscription").get("ends_at").getAsString();
        MoreOptionsActivity activity = open();
        // Focusing the subscription row, without clicking it, is enough to fill infoContainer with
        // the plan's details.
        activity.subscriptionOption.requestFocus();
        assertTrue(visibleTexts(activity.infoContainer).containsAll(java.util.List.of("R$ 39.90", "4K • Downloads • Suporte", "pix",
                java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy").format(java.time.Instant.parse(ends).atZone(java.time.ZoneId.systemDefault())))));

        // Signing in again as account 1, which has bought no plan, makes the next screen show the
        // offer instead.
        signIn(1, 1);
        MoreOptionsActivity unpaid = open();
        unpaid.subscriptionOption.performClick();
        assertEquals(unpaid.getString(R.string.more_no_subscription), unpaid.emptyText.getText().toString());
        // With no subscription, the first action leads to SubscriptionActivity.
        unpaid.actionContainer.getChildAt(0).performClick();
        assertEquals(SubscriptionActivity.class.getName(), nextStarted(unpaid).getComponent().getClassName());
    }

    @Test
    public void logoutReturnsToLoginWithoutTheToken() throws Exception {
        signIn(1, 1);
        // device_id is seeded so the last assertion can show that logout removes the token but
        // keeps the device id.
        context().getSharedPreferences("cinevs_auth", 0).edit().putString("device_id", "dev-1").commit();
        MoreOptionsActivity activity = open();

        activity.accountOption.performClick();
        activity.actionContainer.getChildAt(0).performClick();
        // Logout finishes the activity only when it is done, so waiting on isFinishing also covers
        // any request it makes.
        await("logout", activity::isFinishing);

        Intent next = nextStarted(activity);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(context().getSharedPreferences("cinevs_auth", 0).getString("jwt_token", null));
        assertEquals("dev-1", context().getSharedPreferences("cinevs_auth", 0).getString("device_id", null));
    }
}
