/*
 * Checks that Home reacts to a new subscription. Account 1 signs in with no plan and opens Home
 * through HomeFragmentTest, then plan 1 is bought at price 11. Going to My list and back makes
 * Home read the subscription again. Because it changed, MainActivity finishes and starts anew, and
 * the new Home uses the plan colour and no longer lists the free channels row.
 */
package com.belbezo.apptv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.graphics.Color;

import app.tv.handlers.HomeFragment;
import app.tv.handlers.HomeFragmentTest;
import app.util.PlanTheme;

import com.belbezo.apptv.testing.AppTest;

import org.junit.Test;

/** The subscription check of the main screen (its own stub, as it changes the free account's plan). */
public class MainActivityTest extends AppTest {

    @Test
    public void paidSubscriptionRestartsHomeInThePlanColour() throws Exception {
        String token = signIn(1, 1);
        HomeFragment home = HomeFragmentTest.openHome();
        MainActivity main = (MainActivity) home.requireActivity();
        // Before the purchase the theme keeps the default colour.
        assertEquals(PlanTheme.DEFAULT_COLOR, PlanTheme.getInstance(context()).primaryColor);
        buyPlan(token, 1, 11);

        // Back on the home screen (from My list), the subscription is read again: it changed, so the app starts anew.
        home.menuMyListButton.performClick();
        await("My list", () -> main.getSupportFragmentManager().findFragmentByTag("my_list") != null);
        // Back leaves My list for Home, which triggers the subscription check.
        main.getOnBackPressedDispatcher().onBackPressed();
        await("the restart", main::isFinishing);
        Intent restart = nextStarted(main);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The restart intent is not started by Robolectric itself, so the new Home is opened from
        // it here.
        HomeFragment newHome = HomeFragmentTest.openHome(restart);
        assertEquals(Color.parseColor("#1E88E5"), PlanTheme.getInstance(context()).primaryColor);
        assertFalse(HomeFragmentTest.rowTitles(newHome).contains("Canais gratuitos"));
    }
}
