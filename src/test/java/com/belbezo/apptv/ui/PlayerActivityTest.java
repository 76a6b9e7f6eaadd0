/*
 * Plays movies and episodes through PlayerActivity against the test server's media, reading the
 * Media3 player the screen exposes. The movie and firstEpisode helpers build the extras a detail
 * screen would pass. playing reduces the player to the URI of its current item. playUntil advances
 * the main looper's clock in 100 ms steps, so ads, playback and the controls' hide timer move on
 * in virtual time. continueWatching reads saved progress straight from the server's state, so the
 * tests check what the screen's save actually sent. Tests wait with playUntil where playback must
 * advance, and with await where only a background request is pending.
 */
package com.belbezo.apptv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.belbezo.apptv.testing.AppTest;

public class PlayerActivityTest extends AppTest {

    /** The URL of what the player was given, or "" before it has any. */
    static String playing(Player player) {
        // A null player and a player with no current item both yield "", so endsWith checks simply
        // stay false until something is loaded.
        MediaItem item = player == null ? null : player.getCurrentMediaItem();
        return item == null ? "" : item.localConfiguration.uri.toString();
    }

    /** Lets time pass on the main looper's clock, which the playback thread plays by. */
    static void playUntil(String what, BooleanSupplier condition) {
        // The deadline is 30 s of wall-clock time, while each pass only advances the looper clock
        // by 100 ms.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // fail throws an AssertionError, which ends the loop.
                fail("timed out waiting for " + what);
            }
            // The 10 ms sleep after each clock step gives the playback thread real time to react
            // before the condition is checked again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The extras the movie detail's video choice gives the player. */
    private static Intent movie(int contentId, int videoId) {
        // resume_position 0 starts the movie from its beginning, and without episode arrays no
        // next item follows.
        return new Intent(context(), PlayerActivity.class).putExtra("video_id", videoId).putExtra("title", "Filme")
                .putExtra("content_type", "movie").putExtra("content_id", contentId).putExtra("audio_type", "dublado")
                .putExtra("resume_position", 0);
    }

    /** The extras a series' episode choice gives the player: the season's episodes, the first chosen. */
    private static Intent firstEpisode() {
        // The episode ids, titles and season numbers are parallel arrays, and
        // current_episode_index 0 picks the first entry. Its video id, 201111, is the stream the
        // player must load.
        return new Intent(context(), PlayerActivity.class).putExtra("video_id", 201111).putExtra("episode_id", 20111)
                .putExtra("title", "T1-E1").putExtra("content_type", "series").putExtra("content_id", 201)
                .putExtra("audio_type", "dublado").putExtra("resume_position", 0)
                .putExtra("episode_ids", new int[] {20111, 20112, 20113})
                .putExtra("episode_titles", new String[] {"T1-E1", "T1-E2", "T1-E3"})
                .putExtra("episode_season_numbers", new int[] {1, 1, 1}).putExtra("current_episode_index", 0);
    }

    private static JsonObject continueWatching(int accountId, int contentId) {
        // Synchronized on the state object because the server answers requests on its own thread
        // while the test reads.
        synchronized (server.state()) {
            // Only the account's first profile is searched. The result is null when that profile
            // has no continue_watching list or no entry for the content.
            JsonObject profile = server.state().account(accountId).getAsJsonArray("profiles").get(0).getAsJsonObject();
            if (profile.has("continue_watching")) {
                for (JsonElement e : profile.getAsJsonArray("continue_watching")) {
                    if (e.getAsJsonObject().get("content_id").getAsInt() == contentId) {
                        return e.getAsJsonObject();
                    }
                }
            }
            return null;
        }
    }

    @Test
    public void unpaidAccountSeesTheAdThenTheMovieAndBackSavesWhereItStopped() throws Exception {
        signIn(1, 1);
        PlayerActivity screen = start(PlayerActivity.class, movie(101, 1011));

        // Account 1 has no plan, so an ad plays before the movie.
        await("the ad", () -> playing(screen.player).endsWith("/media/ad-1.wav"));
        // The ad's answer shows the prompt with its countdown until the ad ends (which the host's audio
        // output may report at once, even while the screen starts): 15 s less the seconds played of the 2-s ad.
        String countdown = screen.restartButton.getText().toString();
        // The regex accepts 13, 14 or 15 seconds because how much of the ad has played when the
        // text is read varies with the host.
        assertTrue(countdown, countdown.matches("Anúncio termina em 1[345]s"));
        // The prompt's visibility must match the screen's own flag, whichever state it is in at
        // this moment.
        assertEquals(screen.isResumePromptShown ? View.VISIBLE : View.GONE, screen.resumePrompt.getVisibility());
        // While the ad plays, the resume button leads to the subscription screen instead of
        // resuming.
        screen.resumeButton.performClick();
        assertEquals(SubscriptionActivity.class.getName(), nextStarted(screen).getComponent().getClassName());

        // When the ad ends, the movie's stream follows with its side-loaded subtitles.
        playUntil("the movie", () -> playing(screen.player).endsWith("/media/video-1011.wav"));
        assertEquals(View.GONE, screen.resumePrompt.getVisibility());
        // The first subtitle configuration of the movie's item must point at a .vtt file.
        assertTrue(screen.player.getCurrentMediaItem().localConfiguration.subtitleConfigurations.get(0).uri.toString().endsWith(".vtt"));

        // At least one second is played so that the saved progress is above zero.
        playUntil("a second of the movie", () -> screen.player.getCurrentPosition() >= 1000);
        // Position and duration are captured before back, because the player may be released once
        // the screen finishes.
        long at = screen.player.getCurrentPosition(), duration = screen.player.getDuration();
        // Back finishes the screen at once, and the save then reaches the server asynchronously.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
        await("the saved progress", () -> continueWatching(1, 101) != null);
        // Progress is saved in whole seconds and capped at the duration. For example, 1500 ms
        // played with a 2000 ms duration saves 1.
        assertEquals(Math.min(at, duration) / 1000, continueWatching(1, 101).get("progress").getAsInt());
        assertEquals(duration / 1000, continueWatching(1, 101).get("duration").getAsInt());
    }

    @Test
    public void anEpisodeThatEndsIsSavedAndTheNextOneFollowsAfterItsAd() throws Exception {
        signIn(1, 1);
        PlayerActivity screen = start(PlayerActivity.class, firstEpisode());
        playUntil("the first episode", () -> playing(screen.player).endsWith("/media/video-201111.wav"));

        // The screen moves episodeIndex to 1 when the first episode ends, before the next stream
        // starts.
        playUntil("the next episode", () -> screen.episodeIndex == 1);
        await("the first episode's progress", () -> continueWatching(1, 201) != null);
        JsonObject saved = continueWatching(1, 201);
        assertEquals(20111, saved.get("episode_id").getAsInt());
        assertEquals(1, saved.get("season_number").getAsInt());
        // The saved entry names the first episode and season 1, not the next one.
        assertEquals(2, saved.get("progress").getAsInt());
        assertEquals("T1-E2", screen.titleText.getText().toString());

        // The next stream is awaited on its own because the ad plays between the two episodes.
        playUntil("the next episode", () -> playing(screen.player).endsWith("/media/video-201121.wav"));
    }

    @Test
    public void controlsHideAfterFiveSecondsAndTheFirstKeyOnlyBringsThemBack() throws Exception {
        signIn(1, 1);
        PlayerActivity screen = start(PlayerActivity.class, movie(102, 1021));
        playUntil("the movie", () -> playing(screen.player).endsWith("/media/video-1021.wav"));

        // No key is sent while waiting, so the overlay hides on its own timer.
        playUntil("the controls to hide", () -> screen.controlsOverlay.getVisibility() == View.GONE);
        // A true return means the key was consumed. The first press only brings the controls back
        // and focuses the main button.
        assertTrue(screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP)));
        assertEquals(View.VISIBLE, screen.controlsOverlay.getVisibility());
        assertTrue(screen.mainButton.isFocused());
        // They stay for five seconds after the key, then hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(View.VISIBLE, screen.controlsOverlay.getVisibility());
        playUntil("the controls to hide again", () -> screen.controlsOverlay.getVisibility() == View.GONE);
    }

    @Test
    public void aPremiumVideoIsRefusedAfterTheAdWithItsMessage() throws Exception {
        signIn(1, 1);
        // Video 1032 is refused for the unpaid account only after its ad. The screen then finishes
        // and toasts the server's message.
        PlayerActivity screen = start(PlayerActivity.class, movie(103, 1032));

        playUntil("the ad's end", () -> screen.isFinishing());
        assertEquals("Conteúdo indisponível.", ShadowToast.getTextOfLatestToast());
    }
}
