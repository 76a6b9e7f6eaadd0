/*
 * Tests the Live TV screen against the stub's IPTV channels and guide. Each test buys a plan,
 * opens the screen, waits for channels and guide, then drives it with key events and clicks,
 * reading the current media item's URI to see which channel is tuned. Plan 2 at price 21 gives
 * channels 1 to 3, plus 4 when adult content is allowed; plan 3 uses the "plus" source. off_air
 * flags are set in the shared stub state and removed in finally, so the next test sees every
 * channel on air.
 */
package com.belbezo.apptv.ui;

import static com.belbezo.apptv.ui.PlayerActivityTest.playUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.belbezo.apptv.R;
import com.belbezo.apptv.testing.AppTest;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LiveTvActivityTest extends AppTest {

    @Before
    public void tutorialSeen() {
        context().getSharedPreferences("iptv_prefs", 0).edit().putBoolean("tutorial_shown", true).commit();
    }

    /** Starts Live TV and waits for the channel list and the guide. */
    private static LiveTvActivity open() {
        LiveTvActivity activity = start(LiveTvActivity.class, new Intent());
        // Both are awaited because the overlay's now-playing title comes from the guide.
        await("channels and guide", () -> !activity.allChannels.isEmpty() && !activity.epgData.isEmpty());
        return activity;
    }

    private static String playing(LiveTvActivity activity) {
        // Throws if no media item is loaded.
        return activity.player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    private static void key(LiveTvActivity activity, int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        // The 400 ms on Robolectric's clock let the work each key posts run before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static View rowWithText(ViewGroup grid, String text) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (visibleTexts(grid.getChildAt(i)).contains(text)) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + visibleTexts(grid));
    }

    @Test
    public void premiumAccountSeesChannelsByCategoryWithNowPlaying() throws Exception {
        buyPlan(signIn(2, 2), 2, 21);
        LiveTvActivity activity = open();

        // The adult group stays out while the profile does not allow adult content.
        assertEquals(List.of("Todos", "Notícias", "Esportes", "Filmes"), activity.categories);
        // The first listed channel is tuned on opening.
        assertTrue(playing(activity).endsWith("/1.ts"));
        assertEquals("Canal Notícias", ((TextView) activity.findViewById(R.id.overlay_channel_name)).getText().toString());
        assertEquals("Entrevista", ((TextView) activity.findViewById(R.id.overlay_now_title)).getText().toString());

        key(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        rowWithText(activity.categoryGrid, "Esportes").performClick();
        // Esportes holds a single channel, so its row is the only child, with the guide's current
        // title "Mesa Redonda".
        await("rows", () -> activity.channelGrid.getChildCount() == 1);
        List<String> rows = visibleTexts(activity.channelGrid);
        assertTrue(rows.toString(), rows.contains("Canal Esportes") && rows.contains("Mesa Redonda"));
        assertFalse(rows.contains("Canal Notícias"));
    }

    @Test
    public void zappingChangesTheChannel() throws Exception {
        buyPlan(signIn(2, 2), 2, 21);
        LiveTvActivity activity = open();
        String first = playing(activity);

        // Channel down goes to the next channel in the list (1 to 2), and up returns to 1.
        key(activity, KeyEvent.KEYCODE_CHANNEL_DOWN);
        assertTrue(playing(activity).endsWith("/2.ts"));
        assertEquals("Canal Esportes", activity.channelNameView.getText().toString());
        key(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(first, playing(activity));
        // Up from the first channel wraps to the last one.
        key(activity, KeyEvent.KEYCODE_CHANNEL_UP);
        assertTrue(playing(activity).endsWith("/3.ts"));
    }

    @Test
    public void adultChannelNeedsTheParentalPin() throws Exception {
        buyPlan(signIn(2, 2), 2, 21);
        // Written after signIn, so the profile now allows adult content and the Adultos group is
        // listed last.
        context().getSharedPreferences("cinevs_auth", 0).edit().putBoolean("profile_allow_adult", true).commit();
        LiveTvActivity activity = open();
        assertEquals("Adultos", activity.categories.get(activity.categories.size() - 1));
        String before = playing(activity);

        // Up from the first channel wraps to the last one, which is now the adult channel, so it
        // is held until the PIN is entered.
        key(activity, KeyEvent.KEYCODE_CHANNEL_UP);
        assertEquals(View.VISIBLE, activity.pinPanel.getVisibility());
        // A wrong PIN shows its error and leaves the current channel playing.
        activity.pinInput.setText("1234");
        activity.findViewById(R.id.pin_confirm_button).performClick();
        assertEquals(View.VISIBLE, activity.pinErrorView.getVisibility());
        assertEquals(before, playing(activity));

        // Cancel drops the parked channel.
        activity.findViewById(R.id.pin_cancel_button).performClick();
        assertFalse(activity.getPinDialogOpen());
        assertNull(activity.pendingChannel);
        assertEquals(before, playing(activity));

        key(activity, KeyEvent.KEYCODE_CHANNEL_UP);
        activity.pinInput.setText("0000");
        // The keyboard's done action confirms the PIN just as the button does. With "0000" the
        // held channel 4 is tuned.
        activity.pinInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        await("adult channel tuned", () -> playing(activity).endsWith("/4.ts"));
        assertNotEquals(before, playing(activity));
    }

    @Test
    public void plusPlanLoadsTheXtreamPlayerApiList() throws Exception {
        buyPlan(signIn(3, 3), 3, 31);
        LiveTvActivity activity = open();

        assertEquals("plus", activity.getSourceType());
        assertEquals(List.of("Todos", "Notícias", "Esportes", "Filmes"), activity.categories);
        // The stream URL is built from the server URL, user, password and format the API gave.
        assertTrue(playing(activity), playing(activity).matches(".*/iptv/live/u3/p[0-9a-f]+/1\\.ts"));
        assertEquals("Entrevista", activity.nowTitleView.getText().toString());
    }

    @Test
    public void planWithoutLiveTvShowsTheErrorAndRetryChecksAgain() throws Exception {
        // Signed in on account 1 with no plan, so access is denied.
        String token = signIn(1, 1);
        LiveTvActivity activity = start(LiveTvActivity.class, new Intent());
        await("access denied", () -> activity.errorPanel.getVisibility() == View.VISIBLE);
        assertTrue(activity.errorMessage.getText().toString().contains(activity.getString(R.string.iptv_no_plan)));

        // Paid on the phone meanwhile: retry checks the access again and loads the channels.
        buyPlan(token, 2, 21);
        activity.retryButton.performClick();
        // Retry reloads in place and does not start another activity.
        assertNull(nextStarted(activity));
        await("channels", () -> !activity.allChannels.isEmpty());
        assertEquals(View.GONE, activity.errorPanel.getVisibility());
    }

    @Test
    public void exitMenuCancelStaysAndConfirmLeaves() throws Exception {
        buyPlan(signIn(2, 2), 2, 21);
        LiveTvActivity activity = open();
        key(activity, KeyEvent.KEYCODE_BACK); // hides the info banner
        key(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.getMenuOpen());
        activity.findViewById(R.id.exit_menu_cancel).performClick();
        assertFalse(activity.getMenuOpen());
        assertFalse(activity.isFinishing());

        key(activity, KeyEvent.KEYCODE_BACK);
        activity.findViewById(R.id.exit_menu_confirm).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void favouriteChannelShowsInTheFavouritesPanel() throws Exception {
        buyPlan(signIn(2, 2), 2, 21);
        LiveTvActivity activity = open();
        key(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        // The favourite star sits inside the channel row, so it is found under Canal Filmes' row.
        rowWithText(activity.channelGrid, "Canal Filmes").findViewById(R.id.channel_favorite).performClick();
        key(activity, KeyEvent.KEYCODE_BACK);
        // Back closes the channel panel, and right opens the favourites.
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        await("favourites", () -> activity.favoritesGrid.getChildCount() == 1);
        rowWithText(activity.favoritesGrid, "Canal Filmes").performClick();
        assertTrue(playing(activity).endsWith("/3.ts"));
    }

    @Test
    public void channelOffAirHopsToTheNextOne() throws Exception {
        buyPlan(signIn(2, 2), 2, 21);
        // Channel 1 is off air only for this test. finally puts it back on air.
        server.state().find("iptv_channels", 1).addProperty("off_air", true);
        try {
            LiveTvActivity activity = open();
            // The failed stream's error, then the app's 1.5 s delay before the next channel, on Robolectric's clock.
            playUntil("the next channel", () -> playing(activity).endsWith("/2.ts"));
            assertEquals(activity.getString(R.string.error_trying_next), ShadowToast.getTextOfLatestToast());
        } finally {
            server.state().find("iptv_channels", 1).remove("off_air");
        }
    }

    @Test
    public void channelsAllOffAirStopHoppingAfterFiveSkips() throws Exception {
        buyPlan(signIn(2, 2), 2, 21);
        for (int id = 1; id <= 3; id++) {
            server.state().find("iptv_channels", id).addProperty("off_air", true);
        }
        try {
            LiveTvActivity activity = open();
            // Five failures hop on; the sixth in a row shows the stream error and stays.
            playUntil("the stream error", () -> activity.getString(R.string.error_stream).equals(ShadowToast.getTextOfLatestToast()));
            String last = playing(activity);
            // Five more seconds with no change show that the hopping has stopped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(last, playing(activity));
        } finally {
            for (int id = 1; id <= 3; id++) {
                server.state().find("iptv_channels", id).remove("off_air");
            }
        }
    }
}
