/*
 * Plays a free live channel in a full-screen ExoPlayer with an overlay that hides itself. onCreate
 * requires a "channel_url" extra, binds the views, shows the channel name and logo, builds the
 * player and requests VAST ads through a handler that receives this activity. startPlayback loads
 * channelUrl into the player. Key presses re-show the overlay and restart a 5-second hide timer.
 * inputLocked limits keys to Back, and the lifecycle methods pause, resume and release the player.
 */
package com.belbezo.apptv.ui;

import app.tasks.TaskRunnable;

import ui.DispatchRunnable;
import ui.BackClickListener;

import app.api.ApiClient;
import app.api.ApiService;

import app.tv.handlers.PlaybackListener;

import app.dispatch.MultiTypeHandler;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;

import com.belbezo.apptv.R;

import app.home.adapter.FocusHighlightListener;

public class FreeChannelPlayerActivity extends Activity {

    /**
     * Indexed by resizeModeIndex; its starting value 0 selects RESIZE_MODE_FIT for the player
     * view.
     */
    public static final int[] RESIZE_MODES = {
        AspectRatioFrameLayout.RESIZE_MODE_FIT,
        AspectRatioFrameLayout.RESIZE_MODE_ZOOM,
        AspectRatioFrameLayout.RESIZE_MODE_FILL
    };

    public ExoPlayer player;
    public PlayerView playerView;
    public ProgressBar loadingBar;
    public android.widget.FrameLayout loadingContainer;
    public TextView titleText;
    public android.widget.FrameLayout controlsOverlay;
    public android.widget.FrameLayout channelButton;
    public ImageView placeholderView;
    public ImageView logoView;

    public ApiService apiService;
    public String channelUrl;
    public String channelName;
    public String channelLogo;

    /**
     * Runs the delayed overlay task on the main thread; onDestroy clears it so nothing fires after
     * the activity is gone.
     */
    public final Handler hideHandler = new Handler(Looper.getMainLooper());
    /**
     * When true, dispatchKeyEvent lets only Back through and onResume does not restart playback.
     */
    public boolean inputLocked         = false;
    public long    lastActivityTime    = 0;
    public int     resizeModeIndex     = 0;

    public final DispatchRunnable hideControlsTask = new DispatchRunnable(4, this);
    /**
     * Removing before posting keeps at most one pending run of hideControlsTask, and each call
     * moves the deadline to 5000 ms from now. For example, three presses one second apart fire it
     * once, 5 s after the last press.
     */
    public final void scheduleHideControls() {
        hideHandler.removeCallbacks(hideControlsTask);
        hideHandler.postDelayed(hideControlsTask, 5000);
    }

    /**
     * Needs player and channelUrl to be set, so it only works between the player build in onCreate
     * and its release in onDestroy.
     */
    public final void startPlayback() {
        loadingBar.setVisibility(View.VISIBLE);
        controlsOverlay.setVisibility(View.VISIBLE);
        scheduleHideControls();
        player.setMediaItem(MediaItem.fromUri(channelUrl));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    public final TaskRunnable playerListener = new TaskRunnable(3, this);

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // While input is locked, only Back (down and up) is passed on. Every other event is
        // consumed.
        if (inputLocked) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                return super.dispatchKeyEvent(event);
            }
            return true;
        }

        // Only key-down events refresh the overlay, so one press resets the timer once rather than
        // twice.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int code = event.getKeyCode();

            if (code == KeyEvent.KEYCODE_BACK) {
                return super.dispatchKeyEvent(event);
            }

            controlsOverlay.setVisibility(View.VISIBLE);
            scheduleHideControls();
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_free_channel_player);

        channelUrl  = getIntent().getStringExtra("channel_url");
        channelName = getIntent().getStringExtra("channel_name");
        channelLogo = getIntent().getStringExtra("channel_logo");

        // A missing or empty URL ends the screen before the player is built, which is why the
        // lifecycle methods below check player for null.
        if (channelUrl == null || channelUrl.isEmpty()) {
            Toast.makeText(this, "Canal indisponível.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        apiService  = ApiClient.getInstance(this).api;
        playerView  = findViewById(R.id.playerView);
        loadingBar  = findViewById(R.id.loadingBar);
        loadingContainer = findViewById(R.id.loadingContainer);
        titleText      = findViewById(R.id.titleText);
        controlsOverlay = findViewById(R.id.controlsOverlay);
        channelButton   = findViewById(R.id.channelButton);
        placeholderView = findViewById(R.id.placeholder);
        logoView        = findViewById(R.id.freeChannelLogo);

        TextView channelNameText = findViewById(R.id.freeChannelName);
        if (channelName != null) channelNameText.setText(channelName);
        if (channelLogo != null && !channelLogo.isEmpty()) {
            // Loading with the application context ties the Glide request to the app rather than
            // to this activity's lifecycle.
            com.bumptech.glide.Glide.with(getApplicationContext()).load(channelLogo).fitCenter().into(logoView);
        } else {
            logoView.setVisibility(View.GONE);
        }

        channelButton.setOnClickListener(new BackClickListener(6, this));
        channelButton.setOnFocusChangeListener(new FocusHighlightListener(6, this));
        // Gives the D-pad an initial focus target on this screen.
        channelButton.requestFocus();
        scheduleHideControls();

        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        // The built-in playback controls are off; the screen's own overlay views are used instead.
        playerView.setUseController(false);
        playerView.setResizeMode(RESIZE_MODES[resizeModeIndex]);
        player.addListener(new PlaybackListener(0, this));

        loadingBar.setVisibility(View.VISIBLE);

        // Playback is not started here; this call only issues the ads request.
        apiService.getVastAds().enqueue(new MultiTypeHandler(6, this));
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (player != null) player.setPlayWhenReady(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (player != null && !inputLocked) player.setPlayWhenReady(true);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on this handler, including the
        // hide task.
        hideHandler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
            // Nulling the field makes the later null checks skip the released player.
            player = null;
        }
    }
}
