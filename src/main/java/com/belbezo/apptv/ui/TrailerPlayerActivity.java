/*
 * Plays one trailer full screen from the intent extras: onCreate reads the URL, builds an
 * ExoPlayer bound to the PlayerView and starts it, and the lifecycle methods pause, resume and
 * release that same player. The player field is the shared state; it stays null when no URL was
 * given and is set back to null after release, which is why every later method checks it first.
 */
package com.belbezo.apptv.ui;

import app.tv.handlers.PlaybackListener;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.belbezo.apptv.R;

/**
 * Plays a movie's or series' trailer (extras trailer_url, trailer_title). PlaybackListener 3
 * hides the spinner and enables the controller once the trailer is ready, closes the screen when
 * it ends or fails, and sets playbackStarted when a video track can be decoded.
 */
public class TrailerPlayerActivity extends Activity {

    public ExoPlayer player;
    public PlayerView playerView;
    public ProgressBar progressBar;
    public TextView titleText;

    /**
     * True while the current tracks include a supported video track.
     */
    public boolean playbackStarted = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on for as long as this window is shown, whether the trailer is playing
        // or paused.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_trailer_player);

        String trailerUrl = getIntent().getStringExtra("trailer_url");
        String trailerTitle = getIntent().getStringExtra("trailer_title");

        // Without a URL the screen closes before the player exists, so the lifecycle methods
        // check player for null.
        if (trailerUrl == null || trailerUrl.isEmpty()) {
            Toast.makeText(this, "Trailer indisponível.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        playerView = findViewById(R.id.playerView);
        progressBar = findViewById(R.id.loadingBar);
        titleText = findViewById(R.id.titleText);

        // An absent or empty title hides the line instead of leaving an empty label above the
        // video.
        if (trailerTitle != null && !trailerTitle.isEmpty()) {
            titleText.setText(trailerTitle);
        } else {
            titleText.setVisibility(View.GONE);
        }

        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        // The controller stays off until the trailer is ready (PlaybackListener 3).
        playerView.setUseController(false);
        player.addListener(new PlaybackListener(3, this));

        // The spinner shows from here until the listener sees the trailer ready.
        progressBar.setVisibility(View.VISIBLE);
        player.setMediaItem(MediaItem.fromUri(trailerUrl));
        // prepare starts loading; because play-when-ready is set, playback begins on its own once
        // enough is buffered, with no further call.
        player.prepare();
        player.setPlayWhenReady(true);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only pauses: the player keeps its position and buffer, so onResume continues where it
        // stopped.
        if (player != null) player.setPlayWhenReady(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Also runs right after onCreate, where play-when-ready is already true, so the call then
        // changes nothing.
        if (player != null) player.setPlayWhenReady(true);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // Frees the player's decoders and network resources; nulling the field makes any later
            // lifecycle call skip it.
            player.release();
            player = null;
        }
    }
}
