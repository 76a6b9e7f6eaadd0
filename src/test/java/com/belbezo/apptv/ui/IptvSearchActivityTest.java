/*
 * Tests Live TV's on-screen keyboard search. After buying a plan that includes live TV, a test
 * opens Live TV, presses left, clicks the search row and starts the search activity from the
 * intent that click produced. It types by clicking the letter keys whose label matches each
 * character, reads the result grid's visible texts, and passes the chosen channel back to Live TV
 * as an activity result.
 */
package com.belbezo.apptv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belbezo.apptv.R;
import com.belbezo.apptv.testing.AppTest;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class IptvSearchActivityTest extends AppTest {

    @Before
    public void tutorialSeen() {
        // Marks the tutorial as shown before each test.
        context().getSharedPreferences("iptv_prefs", 0).edit().putBoolean("tutorial_shown", true).commit();
    }

    private static void later() {
        // Advances the main looper's clock by 400 ms and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static View childWithText(ViewGroup grid, String text) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            // The first child whose subtree shows the text is returned. The AssertionError lists
            // what was visible, to show what was there instead.
            if (visibleTexts(grid.getChildAt(i)).contains(text)) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + visibleTexts(grid));
    }

    private static void type(IptvSearchActivity search, String letters) {
        for (char c : letters.toCharArray()) {
            // Each character must match a key label exactly, so queries are typed in the keys'
            // upper case.
            childWithText(search.letterGrid, String.valueOf(c)).performClick();
        }
        later();
    }

    private static IptvSearchActivity openSearch(LiveTvActivity live) {
        live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        later();
        live.findViewById(R.id.search_row).performClick();
        // The search activity is not started by Robolectric itself, so it is built here from the
        // intent the click recorded.
        Intent intent = nextStarted(live);
        assertEquals(IptvSearchActivity.class.getName(), intent.getComponent().getClassName());
        IptvSearchActivity search = start(IptvSearchActivity.class, intent);
        later();
        return search;
    }

    @Test
    public void typingPartOfANameListsTheChannelAndChoosingItTunesIt() throws Exception {
        buyPlan(signIn(2, 2), 2, 21);
        // Built by hand rather than with start, because this test pauses and resumes Live TV
        // around the result.
        ActivityController<LiveTvActivity> controller = Robolectric.buildActivity(LiveTvActivity.class, new Intent()).setup();
        LiveTvActivity live = controller.get();
        await("channels", () -> !live.allChannels.isEmpty());
        IptvSearchActivity search = openSearch(live);

        // "ESPO" is part of "Canal Esportes" but not of "Canal Filmes".
        type(search, "ESPO");
        await("results", () -> search.channelAdapter.getItemCount() > 0);
        // Gives the grid time to lay out its rows before their texts are read.
        later();
        List<String> results = visibleTexts(search.resultGrid);
        assertTrue(results.toString(), results.contains("Canal Esportes"));
        assertFalse(results.contains("Canal Filmes"));

        childWithText(search.resultGrid, "Canal Esportes").performClick();
        assertTrue(search.isFinishing());
        controller.pause();
        // Pause, deliver, resume mirrors how Live TV, sitting behind search, gets the result
        // intent that search set before finishing.
        shadowOf(live).receiveResult(new Intent(live, IptvSearchActivity.class), Activity.RESULT_OK, shadowOf(search).getResultIntent());
        controller.resume();
        // The chosen channel is tuned: its stream ends in /2.ts.
        assertTrue(live.player.getCurrentMediaItem().localConfiguration.uri.toString().endsWith("/2.ts"));
        assertEquals("Canal Esportes", live.channelNameView.getText().toString());
    }

    @Test
    public void spaceBackspaceAndClearEditTheQuery() throws Exception {
        buyPlan(signIn(2, 2), 2, 21);
        LiveTvActivity live = start(LiveTvActivity.class, new Intent());
        await("channels", () -> !live.allChannels.isEmpty());
        IptvSearchActivity search = openSearch(live);

        // "CANALX" matches nothing, so a status text appears. Backspace then drops X, space adds "
        // ", and F gives "CANAL F", which matches only Canal Filmes.
        type(search, "CANALX");
        await("no match for CANALX", () -> search.statusText.getText().length() > 0);
        search.findViewById(R.id.keyBackspace).performClick();
        search.findViewById(R.id.keySpace).performClick();
        type(search, "F");
        assertEquals("CANAL F", search.queryText.getText().toString());
        await("results", () -> search.channelAdapter.getItemCount() == 1);
        later();
        assertTrue(visibleTexts(search.resultGrid).contains("Canal Filmes"));

        search.findViewById(R.id.keyClear).performClick();
        later();
        // Clear empties both the query and the results.
        assertEquals(0, search.queryBuilder.length());
        assertEquals(0, search.channelAdapter.getItemCount());
    }
}
