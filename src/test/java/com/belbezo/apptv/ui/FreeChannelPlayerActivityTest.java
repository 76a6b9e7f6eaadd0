/*
 * Tests the free channel player. It opens the stub's first free channel with the extras a Home
 * card uses, then advances playback with PlayerActivityTest's playUntil. The tests check that an
 * ad plays with keys locked and a countdown shown, that the channel's stream follows, and that
 * back still leaves during the ad.
 */
package com.belbezo.apptv.ui;

import static com.belbezo.apptv.ui.PlayerActivityTest.playUntil;
import static com.belbezo.apptv.ui.PlayerActivityTest.playing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import app.api.ApiClient;

import com.belbezo.apptv.model.FreeChannel;

import org.junit.Test;

import com.belbezo.apptv.testing.AppTest;

public class FreeChannelPlayerActivityTest extends AppTest {

    /** The first free channel as Home lists it, opened the way its card does. */
    private static FreeChannelPlayerActivity openChannel() throws Exception {
        // The token is stored before ApiClient fetches the channel list.
        signIn(1, 1);
        // The list is fetched synchronously on the test thread, bypassing the looper. get(0)
        // throws if the stub lists no free channels.
        FreeChannel channel = ApiClient.getInstance(context()).api.getFreeChannels().execute().body().channels.get(0);
        return start(FreeChannelPlayerActivity.class, new Intent(context(), FreeChannelPlayerActivity.class)
                .putExtra("channel_url", channel.videoUrl).putExtra("channel_name", channel.name)
                .putExtra("channel_logo", channel.miniLogo));
    }

    @Test
    public void theAdPlaysThenTheChannel() throws Exception {
        FreeChannelPlayerActivity screen = openChannel();

        playUntil("the ad", () -> playing(screen.player).endsWith("/media/ad-1.wav"));
        // The countdown shows while the ad locks the keys (the host's audio output may end it at once).
        assertEquals("Anúncio: 15 s", screen.titleText.getText().toString());
        // The countdown's visibility has to match the lock, whichever way it went: both are true
        // while the ad runs, and both are false if it already ended.
        assertEquals(screen.inputLocked, screen.titleText.isShown());

        playUntil("the channel", () -> playing(screen.player).equals(screen.channelUrl));
        assertTrue(screen.channelUrl.endsWith("/media/free-1.wav"));
        assertFalse(screen.inputLocked);
        // The controls show when the channel starts. The next step then checks that they hide on
        // their own as playback goes on.
        assertEquals(View.VISIBLE, screen.controlsOverlay.getVisibility());
        assertFalse(screen.titleText.isShown());
        playUntil("the controls to hide", () -> screen.controlsOverlay.getVisibility() == View.GONE);
    }

    @Test
    public void backLeavesTheScreenDuringTheAd() throws Exception {
        FreeChannelPlayerActivity screen = openChannel();
        playUntil("the ad", () -> screen.inputLocked);

        // Both the down and up events are sent, so back is handled whichever of the two the screen
        // acts on.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Finishing shows that the lock during the ad does not swallow back.
        assertTrue(screen.isFinishing());
    }
}
