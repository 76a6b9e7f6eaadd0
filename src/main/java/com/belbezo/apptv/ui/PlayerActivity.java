/*
 * Runs full-screen video playback on a TV device. onCreate reads the content, video and episode
 * ids from the launch intent, exits on invalid ids, binds views to shared click and focus listener
 * classes, and starts a one-time subscription check. Subscribers go straight to
 * requestPlaybackInfo, while others first trigger a VAST ad request; the streaming-URL reply goes
 * to VideoUrlCallback, and initializePlayer builds the ExoPlayer for a URL and start second.
 * Public fields hold the player, views and playback state so the listener, callback and task
 * classes given this activity can read and change them, and the delayed tasks here are all posted
 * on mainHandler. Watch progress is saved through reportProgress on pause, destroy, exit and
 * episode change, and through a task scheduled 15 s ahead.
 */
package com.belbezo.apptv.ui;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;

import app.home.adapter.FocusStyleListener;

import app.api.ApiClient;
import app.api.ApiService;

import app.tv.handlers.ForwardingAnalyticsListener;
import app.tv.handlers.PlayerControlFocusListener;
import app.tv.handlers.NextEpisodeCallback;
import app.tv.handlers.PlayerControlsClickListener;
import app.tv.handlers.PlayerListener;
import app.tv.handlers.PlayerTickTask;
import app.tv.handlers.PlayerUiRunnable;
import app.tv.handlers.VideoUrlCallback;

import androidx.media3.datasource.DefaultHttpDataSource;

import app.dispatch2.ActionDispatcher;

import app.util.PlanTheme;

import android.content.pm.ActivityInfo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.common.MimeTypes;
import androidx.media3.common.Format;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belbezo.apptv.R;
import com.belbezo.apptv.model.StreamingVideosResponse;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * State lives in public fields so that the handler objects built with this activity (click, focus,
 * tick, runnable and callback classes) can reach the views and flags directly.
 */
public class PlayerActivity extends Activity {

    /**
     * External subtitle tracks. buildMediaItem reads this list each time it runs, so entries must
     * be present before initializePlayer is called for them to be attached to the media item.
     */
    public final ArrayList<StreamingVideosResponse.Subtitle> subtitles = new ArrayList<>();

    // ── Player ─────────────────────────────────────────────────────────────

    public ExoPlayer player;
    public PlayerView playerView;
    public ProgressBar loadingBar;
    /**
     * When this bar has focus, onKeyDown turns left and right presses into 50-second seeks instead
     * of focus moves.
     */
    public ProgressBar seekBar;
    public TextView statusText;
    public TextView errorText;

    /**
     * Hidden in onCreate and by showEndOverlay and shown by showControls; controlsVisible is kept
     * in step with it.
     */
    public FrameLayout controlsOverlay;

    public int retryCount = 0;

    // ── UI ─────────────────────────────────────────────────────────────────

    public FrameLayout serverButton, qualityButton, mainButton;
    public FrameLayout captionButton, speedButton, nextEpisodeFrame;
    public ImageView playPauseIcon, controlIcon;
    public TextView nextEpisodeText;

    // ── Controles ──────────────────────────────────────────────────────────

    public View topOverlay;

    public FrameLayout audioButton, subtitleButton, aspectButton, lockButton;
    public TextView secondaryLabel;

    public TextView titleText;

    public LinearLayout infoBar;
    public ImageView logoImage;
    public TextView descriptionText;

    // ── Menus laterais ─────────────────────────────────────────────────────

    public FrameLayout audioMenu, subtitleMenu;
    public RecyclerView audioList, subtitleList, speedList;
    public FrameLayout audioOption;
    public FrameLayout subtitleOption;

    // ── Painel inferior ────────────────────────────────────────────────────

    public LinearLayout controlsPanel;

    public FrameLayout playButtonFrame, progressTrack;
    public View progressFill;
    public TextView progressClipView;
    public TextView nextLabel;

    // ── Resume prompt ──────────────────────────────────────────────────────

    public FrameLayout resumePrompt;
    public TextView resumeButton, restartButton;

    // ── Tela final ─────────────────────────────────────────────────────────

    public FrameLayout endOverlay;
    public FrameLayout exitButton;
    public FrameLayout settingsButton;

    // ── Estado geral ───────────────────────────────────────────────────────

    public int profileId = -1;
    public int contentId;
    /**
     * Must be positive, or onCreate finishes the activity; it is sent with both the movie and the
     * episode streaming requests.
     */
    public int videoId;
    /**
     * Id sent to the episode streaming endpoint. For series and anime it comes from the episode_id
     * extra, falling back to the id at episodeIndex; for other types it stays 0.
     */
    public int episodeLookupId;

    public String audioType;
    public String currentVideoUrl;
    public String selectedAudioLanguage;
    public String selectedSubtitleLanguage;

    public boolean isLoading = false;
    /**
     * Cleared by playNextEpisode together with the countdown state when the next episode starts.
     */
    public boolean isAdvancing = false;
    public boolean isPrepared = false;
    /**
     * Starts true, but onCreate sets it false. showControls returns early while it is true, so it
     * must be cleared whenever the overlay is hidden, or the controls can no longer be reopened.
     */
    public boolean controlsVisible = true;
    /**
     * Guards showInfoPanel and hideInfoPanel so repeated calls do not restart their animations;
     * playNextEpisode clears it directly while hiding controlsPanel without animation.
     */
    public boolean infoPanelVisible = false;

    /**
     * Start offset copied from the resume_position extra in onCreate.
     */
    public int resumePosition = 0;

    /**
     * Every delayed task in this class is posted to and removed from this main-looper handler, so
     * removeCallbacks on it is enough to cancel them.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    // ── Episódios ──────────────────────────────────────────────────────────

    public int episodeIndex;
    /**
     * Id of the episode now playing; reportProgress sends it as episode_id for series and anime,
     * and playNextEpisode updates it.
     */
    public int currentEpisodeId;
    /**
     * 0 means no season is known, in which case reportProgress sends null for season_number.
     */
    public int currentSeason;
    /**
     * Ordered episode ids, null when the intent has none. Next-episode visibility and
     * playNextEpisode compare episodeIndex with its length.
     */
    public int[] episodeIds;
    /**
     * Read by index in parallel with episodeIds; when it is null or shorter than episodeIds, the
     * season falls back to 0.
     */
    public int[] episodeSeasons;
    /**
     * Also read by index; a missing title leaves the title and the next-episode labels unchanged.
     */
    public String[] episodeTitles;
    public String contentType;
    public ApiService api;

    /**
     * reportProgress skips an unforced report whose whole second equals this value; it starts at
     * -1, which never matches, and playNextEpisode sets it back to -1.
     */
    public int lastReportedSecond = -1;

    /**
     * SystemClock.elapsedRealtime of the last report sent; unforced reports within 5000 ms of it
     * are dropped.
     */
    public long lastReportTime = 0;

    // ── Velocidade ─────────────────────────────────────────────────────────

    public static final float[] SPEEDS =
            {0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f};

    /**
     * Index into SPEEDS; 2 selects 1f, normal speed.
     */
    public int speedIndex = 2;

    /**
     * The player view's resize mode, cycled by the aspect button. 0 is RESIZE_MODE_FIT.
     */
    public int resizeModeIndex = 0;

    // ── Controle de estado ─────────────────────────────────────────────────

    public boolean subscriptionChecked = false;
    /**
     * While true, canReportProgress is false so no progress is saved, onResume does not schedule
     * reports, and onKeyDown routes every key to the prompt branch.
     */
    public boolean isResumePromptShown = false;

    // ── Erro de reprodução ─────────────────────────────────────────────────

    /**
     * The last playback error's message and stack trace, sent with a problem report.
     */
    public String errorMessage;
    public String errorStackTrace;

    /**
     * Set once the player has been rebuilt without Dolby Vision decoders, so that retry runs once.
     */
    public boolean dolbyVisionDisabled = false;

    // ── Runnables ──────────────────────────────────────────────────────────

    public final PlayerUiRunnable hideControlsTask = new PlayerUiRunnable(this, 0);

    /**
     * Removed from mainHandler in onDestroy, showEndOverlay and initializePlayer, so it never
     * outlives the screen or player it was posted for.
     */
    public final PlayerTickTask hideInfoTask = new PlayerTickTask(this, 0);

    /**
     * scheduleProgressReport posts it 15 s ahead and cancelProgressReport removes it; only one
     * copy is ever pending because each post is preceded by a removal.
     */
    public final PlayerTickTask progressReportTask = new PlayerTickTask(this, 1);

    /**
     * Removed when the resume prompt is dismissed, when the player is rebuilt and in onDestroy.
     */
    public final PlayerTickTask resumeHideTask = new PlayerTickTask(this, 2);

    // ── Autoplay ───────────────────────────────────────────────────────────

    public boolean isSwitchingEpisode = false;
    /**
     * Wall-clock start of the 10-second next-episode countdown drawn by updateProgressBar; 0 means
     * no countdown and makes that method return at once.
     */
    public long autoAdvanceStartTime = 0L;

    /**
     * While the resume prompt shows, Enter dismisses it only once playback has reached this many
     * seconds; with 0 any position qualifies, as long as a player exists.
     */
    public int skipIntroSeconds = 0;

    /**
     * Reads the launch extras, exits on an invalid video or episode id, binds views and listeners,
     * fills the info bar, and then starts the subscription check that leads to playback.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ── Tela sempre ligada durante reprodução ──────────────────────────────
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Window.setColorMode exists only from API 26, so older devices keep the default colour
        // mode.
        if (Build.VERSION.SDK_INT >= 26) {
            getWindow().setColorMode(ActivityInfo.COLOR_MODE_HDR);
        }

        // Must run before the findViewById calls below, which would otherwise find no views.
        setContentView(R.layout.activity_player);

        // ── API ────────────────────────────────────────────────────────────

        ApiClient client = ApiClient.getInstance(this);
        api = client.api;
        // canReportProgress treats -1 as no profile, so no progress is saved until a real profile
        // id is stored.
        profileId = client.storage.getProfileId();

        // ── Extras ─────────────────────────────────────────────────────────

        String title =
                getIntent().getStringExtra("title");

        String logoUrl =
                getIntent().getStringExtra("logo_url");

        String description =
                getIntent().getStringExtra("description");

        contentType =
                getIntent().getStringExtra("content_type");

        contentId =
                getIntent().getIntExtra("content_id", 0);

        episodeIndex =
                getIntent().getIntExtra("current_episode_index", 0);

        getIntent().getIntExtra("session_id", 0);

        audioType =
                getIntent().getStringExtra("audio_type");

        int resumePos =
                getIntent().getIntExtra("resume_position", 0);

        episodeIds =
                getIntent().getIntArrayExtra("episode_ids");

        episodeTitles =
                getIntent().getStringArrayExtra(
                        "episode_titles"
                );

        episodeSeasons =
                getIntent().getIntArrayExtra(
                        "episode_season_numbers"
                );

        // Bounds-checked lookup: a null array or an index out of range gives 0 instead of
        // throwing. Example: index 3 with three ids gives 0, which for a series without an
        // episode_id extra makes onCreate exit.
        currentEpisodeId =
                (episodeIds != null &&
                        episodeIndex >= 0 &&
                        episodeIndex < episodeIds.length)
                        ? episodeIds[episodeIndex]
                        : 0;

        currentSeason =
                (episodeSeasons != null &&
                        episodeIndex >= 0 &&
                        episodeIndex < episodeSeasons.length)
                        ? episodeSeasons[episodeIndex]
                        : 0;

        videoId =
                getIntent().getIntExtra("video_id", 0);

        // Only these two content types count as episodic, here and in the other content-type
        // checks of this class.
        boolean isSeries =
                "series".equals(contentType) ||
                        "anime".equals(contentType);

        // The episode_id extra wins; without it, the id at episodeIndex is used. Example: no
        // extra, index 1, ids {41, 42} gives 42.
        episodeLookupId =
                isSeries
                        ? getIntent().getIntExtra(
                        "episode_id",
                        currentEpisodeId
                )
                        : 0;

        // Both id checks run before any view is bound or request sent, so an invalid launch ends
        // without building a player or calling the API.
        if (videoId <= 0) {

            Toast.makeText(
                    this,
                    "Vídeo inválido.",
                    Toast.LENGTH_SHORT
            ).show();

            finish();

            return;
        }

        // Episodic content also needs a positive lookup id; with no episode_id extra and no
        // episode at episodeIndex it is 0 and the activity exits.
        if (isSeries && episodeLookupId <= 0) {

            Toast.makeText(
                    this,
                    "Episódio inválido.",
                    Toast.LENGTH_SHORT
            ).show();

            finish();

            return;
        }

        // ── Views ──────────────────────────────────────────────────────────

        playerView = findViewById(R.id.assistant_player);
        loadingBar = findViewById(R.id.assistant_loading);
        seekBar = findViewById(R.id.assistant_seek_bar);
        statusText = findViewById(R.id.assistant_status);
        errorText = findViewById(R.id.assistant_error);

        controlsOverlay = findViewById(R.id.player_loading_overlay);
        serverButton = findViewById(R.id.player_server_button);
        qualityButton = findViewById(R.id.player_quality_button);
        mainButton = findViewById(R.id.player_play_pause_button);
        captionButton = findViewById(R.id.player_caption_button);
        speedButton = findViewById(R.id.player_speed_button);
        nextEpisodeFrame = findViewById(R.id.player_next_episode_container);

        playPauseIcon = findViewById(R.id.player_play_pause_icon);
        controlIcon = findViewById(R.id.player_control_icon);
        nextEpisodeText = findViewById(R.id.player_next_episode_text);

        topOverlay = findViewById(R.id.top_overlay);

        audioButton = findViewById(R.id.btn_audio);
        subtitleButton = findViewById(R.id.btn_subtitle);
        aspectButton = findViewById(R.id.player_aspect_ratio_button);
        lockButton = findViewById(R.id.player_lock_button);
        secondaryLabel = findViewById(R.id.player_secondary_button_label);
        titleText = findViewById(R.id.player_title);

        infoBar = findViewById(R.id.player_info_bar);
        logoImage = findViewById(R.id.player_logo_image);
        descriptionText = findViewById(R.id.player_description_text);

        audioMenu = findViewById(R.id.audio_sidebar);
        subtitleMenu = findViewById(R.id.subtitle_sidebar);

        audioList = findViewById(R.id.audio_list);
        subtitleList = findViewById(R.id.subtitle_list);
        speedList = findViewById(R.id.player_speed_list);

        audioOption = findViewById(R.id.player_audio_option);
        subtitleOption = findViewById(R.id.player_subtitle_option);

        // RecyclerView lays out no items until it has a layout manager, so each list gets a
        // vertical one here.
        audioList.setLayoutManager(new LinearLayoutManager(this));
        subtitleList.setLayoutManager(new LinearLayoutManager(this));
        speedList.setLayoutManager(new LinearLayoutManager(this));

        controlsPanel = findViewById(R.id.player_controls_panel);

        playButtonFrame = findViewById(R.id.player_play_button_frame);
        progressTrack = findViewById(R.id.player_progress_track);
        progressFill = findViewById(R.id.player_progress_fill);
        progressClipView = findViewById(R.id.player_progress_clip_view);
        nextLabel = findViewById(R.id.player_next_label);

        resumePrompt = findViewById(R.id.player_resume_prompt);
        restartButton = findViewById(R.id.player_resume_restart);
        resumeButton = findViewById(R.id.player_resume_button);

        // mutate() gives this button its own drawable state, so the colour filter below does not
        // tint other users of the same resource.
        Drawable icon = getResources()
                .getDrawable(R.drawable.ic_crown, null)
                .mutate();

        // setCompoundDrawables draws with the drawable's own bounds, unlike the intrinsic-size
        // variant, so the 36 by 36 bounds must be set first.
        icon.setBounds(0, 0, 36, 36);

        icon.setColorFilter(
                0xFFFFD700,
                PorterDuff.Mode.SRC_IN
        );

        resumeButton.setCompoundDrawables(icon, null, null, null);

        // All click listeners share one class and are told apart by the integer passed with this
        // activity.
        resumeButton.setOnClickListener(
                new PlayerControlsClickListener(this, 10)
        );

        restartButton.setOnClickListener(
                new PlayerControlsClickListener(this, 11)
        );

        endOverlay = findViewById(R.id.player_end_overlay);
        exitButton = findViewById(R.id.player_exit_button);
        settingsButton = findViewById(R.id.player_settings_button);

        // ── Foco ───────────────────────────────────────────────────────────

        View[] focusable = {
                serverButton,
                qualityButton,
                mainButton,
                captionButton,
                speedButton,
                audioButton,
                subtitleButton,
                aspectButton,
                lockButton,
                audioOption,
                subtitleOption
        };

        // Each control in the array gets its own PlayerControlFocusListener of kind 0; the play
        // button frame and the seek bar get kinds 1 and 2 below.
        for (int i = 0; i < focusable.length; i++) {

            focusable[i].setOnFocusChangeListener(
                    new PlayerControlFocusListener(this, 0)
            );
        }

        playButtonFrame.setOnFocusChangeListener(
                new PlayerControlFocusListener(this, 1)
        );

        progressTrack.setOnFocusChangeListener(
                new FocusStyleListener(5)
        );

        // One listener instance is shared by both end-screen buttons.
        FocusStyleListener endOverlayFocus =
                new FocusStyleListener(6);

        exitButton.setOnFocusChangeListener(endOverlayFocus);
        settingsButton.setOnFocusChangeListener(endOverlayFocus);

        FocusStyleListener resumeFocus =
                new FocusStyleListener(7);

        resumeButton.setOnFocusChangeListener(resumeFocus);
        restartButton.setOnFocusChangeListener(resumeFocus);

        // Calls the listener once per button as if each had lost focus, so whatever it applies for
        // the unfocused state is in place before the first real focus change.
        resumeFocus.onFocusChange(resumeButton, false);
        resumeFocus.onFocusChange(restartButton, false);

        seekBar.setOnFocusChangeListener(
                new PlayerControlFocusListener(this, 2)
        );

        // ── Cliques ────────────────────────────────────────────────────────

        mainButton.setOnClickListener(
                new PlayerControlsClickListener(this, 12)
        );

        serverButton.setOnClickListener(
                new PlayerControlsClickListener(this, 1)
        );

        qualityButton.setOnClickListener(
                new PlayerControlsClickListener(this, 2)
        );

        captionButton.setOnClickListener(
                new PlayerControlsClickListener(this, 3)
        );

        speedButton.setOnClickListener(
                new PlayerControlsClickListener(this, 4)
        );

        audioButton.setOnClickListener(
                new PlayerControlsClickListener(this, 5)
        );

        subtitleButton.setOnClickListener(
                new PlayerControlsClickListener(this, 6)
        );

        aspectButton.setOnClickListener(
                new PlayerControlsClickListener(this, 7)
        );

        lockButton.setOnClickListener(
                new PlayerControlsClickListener(this, 8)
        );

        audioOption.setOnClickListener(
                new PlayerControlsClickListener(this, 9)
        );

        subtitleOption.setOnClickListener(
                new PlayerControlsClickListener(this, 13)
        );

        playButtonFrame.setOnClickListener(
                new PlayerControlsClickListener(this, 14)
        );

        progressTrack.setOnClickListener(
                new PlayerControlsClickListener(this, 15)
        );

        exitButton.setOnClickListener(
                new PlayerControlsClickListener(this, 16)
        );

        settingsButton.setOnClickListener(
                new PlayerControlsClickListener(this, 0)
        );

        // ── Loading bar ────────────────────────────────────────────────────

        PlanTheme planTheme =
                PlanTheme.getInstance(this);

        planTheme.applyTo(loadingBar);
        planTheme.applyTo(seekBar);

        // ── Info bar ───────────────────────────────────────────────────────

        if (title != null) {

            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
        }

        // The logo loads only for a non-empty URL; Glide is given the application context, so the
        // load is not bound to this activity's lifecycle.
        if (logoUrl != null && !logoUrl.isEmpty()) {

            logoImage.setVisibility(View.VISIBLE);

            Glide
                    .with(
                            getApplicationContext()
                    )
                    .load(logoUrl)
                    .into(logoImage);
        }

        if (description != null && !description.isEmpty()) {

            descriptionText.setText(description);
            descriptionText.setVisibility(View.VISIBLE);
        }

        // The info bar shows when the logo or the description was made visible just above; a title
        // alone does not show it.
        if (logoImage.getVisibility() == View.VISIBLE ||
                descriptionText.getVisibility() == View.VISIBLE) {

            infoBar.setVisibility(View.VISIBLE);
        }

        // ── Próximo episódio ───────────────────────────────────────────────

        if ("series".equals(contentType) ||
                "anime".equals(contentType)) {

            // The next-episode control appears only when at least one episode follows the current
            // index. Example: five ids at index 3 show it; index 4 does not.
            if (
                    episodeIds != null &&
                            episodeIndex < episodeIds.length - 1
            ) {

                nextEpisodeFrame.setVisibility(
                        View.VISIBLE
                );

                updateNextEpisodeLabel();
            }
        }

        // ── Estado inicial ─────────────────────────────────────────────────

        controlsOverlay.setVisibility(View.GONE);

        // With controls hidden, the first d-pad or Enter press in onKeyDown only opens them.
        controlsVisible = false;

        resumePosition = resumePos;
        isPrepared = false;

        loadingBar.setVisibility(View.VISIBLE);

        // Last step of setup: subscribers go on to requestPlaybackInfo directly, while other users
        // trigger an ad request with an ActionDispatcher callback.
        checkSubscription();
    }

    /**
     * Saves progress with force true so the throttles in reportProgress do not drop it, stops the
     * pending report, and pauses without releasing the player so onResume can continue from the
     * same position.
     */
    @Override
    public final void onPause() {
        super.onPause();

        reportProgress(true);

        cancelProgressReport();

        if (player != null) {

            player.setPlayWhenReady(false);
        }
    }

    /**
     * Reports before releasing, since canReportProgress needs a non-null player, then removes
     * every pending task so none runs after the activity is gone.
     */
    @Override
    public final void onDestroy() {

        reportProgress(true);

        mainHandler.removeCallbacks(hideControlsTask);
        mainHandler.removeCallbacks(hideInfoTask);

        cancelProgressReport();

        mainHandler.removeCallbacks(resumeHideTask);

        if (player != null) {

            player.release();
            player = null;
        }

        super.onDestroy();
    }

    /**
     * Also runs right after onCreate; the player is still null then, so canReportProgress fails
     * and scheduleProgressReport posts nothing. While the resume prompt shows, reporting stays
     * off.
     */
    @Override
    public final void onResume() {
        super.onResume();

        if (player != null && !player.isPlaying()) {

            player.setPlayWhenReady(true);
        }

        if (!isResumePromptShown) {

            scheduleProgressReport();
        }
    }

    /**
     * Static helper taking the activity explicitly. It hides the loading bar, controls and bottom
     * panel, stops the hide and report timers, and makes the video INVISIBLE, which keeps its
     * space in the layout, before showing the end screen.
     */
    public static void showEndOverlay(PlayerActivity activity) {

        // Esconde tudo antes de mostrar o end overlay
        activity.loadingBar.setVisibility(View.GONE);
        activity.controlsOverlay.setVisibility(View.GONE);

        activity.controlsVisible = false;

        Handler handler = activity.mainHandler;

        handler.removeCallbacks(activity.hideControlsTask);
        handler.removeCallbacks(activity.hideInfoTask);

        activity.cancelProgressReport();

        activity.controlsPanel.setVisibility(View.GONE);

        activity.playerView.setVisibility(View.INVISIBLE);

        activity.endOverlay.setVisibility(View.VISIBLE);
        // Focus goes to the overlay first and then to the exit button, which ends up holding it.
        activity.endOverlay.requestFocus();

        activity.exitButton.requestFocus();
    }

    /**
     * Every condition must hold: no resume prompt, a player and an API, a profile other than -1, a
     * positive content id and a non-empty content type. scheduleProgressReport and reportProgress
     * both depend on it.
     */
    public final boolean canReportProgress() {

        return !isResumePromptShown &&
                player != null &&
                api != null &&
                profileId != -1 &&
                contentId > 0 &&
                contentType != null &&
                !contentType.isEmpty();
    }

    /**
     * Uses a long toast so the message stays readable after the activity has finished.
     */
    public final void showErrorAndExit(String message) {

        loadingBar.setVisibility(View.GONE);

        Toast.makeText(
                this,
                message,
                Toast.LENGTH_LONG
        ).show();

        finish();
    }

    /**
     * Runs at most once per activity because of subscriptionChecked. A stored has_subscription
     * true goes straight to requestPlaybackInfo; otherwise VAST ads are requested first.
     */
    public final void checkSubscription() {

        if (subscriptionChecked) return;

        subscriptionChecked = true;

        // Usuário com assinatura ativa: pula os anúncios completamente
        ActionDispatcher storage = ApiClient.getInstance(this).storage;

        // storage.target is cast to SharedPreferences; a null storage or a missing flag counts as
        // no subscription.
        if (storage != null && ((SharedPreferences) storage.target).getBoolean("has_subscription", false)) {
            requestPlaybackInfo();
            return;
        }

        api.getVastAds().enqueue(
                new ActionDispatcher(11, this)
        );
    }

    /**
     * Chooses the movie or episode streaming endpoint by content type and sends the device's
     * ANDROID_ID, its model, the profile and fixed tv and android_tv values; VideoUrlCallback
     * receives the reply.
     */
    public final void requestPlaybackInfo() {

        loadingBar.setVisibility(View.VISIBLE);

        String androidId = Settings.Secure.getString(getContentResolver(), "android_id");
        String model = Build.MODEL;

        // Only a positive id is sent. Example: profileId -1 or 0 sends null.
        Integer profile = profileId > 0 ? Integer.valueOf(profileId) : null;

        (!"series".equals(contentType) && !"anime".equals(contentType)
                ? api.getMovieStreamingVideoUrl(contentId, videoId, androidId, profile, model, "tv", "android_tv", null)
                : api.getEpisodeStreamingVideoUrl(episodeLookupId, videoId, androidId, profile, model, "tv", "android_tv", null))
                .enqueue(new VideoUrlCallback(this));
    }

    /**
     * Clears the flag first, so canReportProgress can pass again, then cancels the auto-hide task,
     * hides the prompt and requests the playback info anew.
     */
    public final void dismissResumePrompt() {

        isResumePromptShown = false;

        mainHandler.removeCallbacks(resumeHideTask);

        resumePrompt.setVisibility(View.GONE);

        requestPlaybackInfo();
    }

    /**
     * Progressive file URLs, matched by extension after lowercasing and dropping the query, get
     * smaller buffers: 8 to 30 s buffered, playback starting after 1.5 s, or 4 s after a rebuffer,
     * and a 10 s back buffer. Everything else, including streaming manifests and a null URL, gets
     * 20 to 60 s, 2.5 s, 5 s and a 20 s back buffer.
     */
    public static DefaultLoadControl buildLoadControl(String url) {

        DefaultLoadControl.Builder builder = new DefaultLoadControl.Builder();

        if (url != null) {
            String path = url.toLowerCase(Locale.ROOT);
            int queryStart = path.indexOf('?');
            // The query is cut only when '?' is after the first character. Example:
            // '.../video.MKV?token=abc' becomes '.../video.mkv' and takes the progressive branch.
            if (queryStart > 0) {
                path = path.substring(0, queryStart);
            }

            // Arquivos progressivos usam buffers menores
            if (path.endsWith(".mp4") || path.endsWith(".m4v") || path.endsWith(".mkv") || path.endsWith(".webm")
                    || path.endsWith(".avi") || path.endsWith(".mov")) {
                return builder.setBufferDurationsMs(8000, 30000, 1500, 4000).setBackBuffer(10000, true)
                        .setPrioritizeTimeOverSizeThresholds(true).build();
            }
        }

        return builder.setBufferDurationsMs(20000, 60000, 2500, 5000).setBackBuffer(20000, true)
                .setPrioritizeTimeOverSizeThresholds(true).build();
    }

    /**
     * Sets an explicit MIME type when the path extension is recognised, so the media source
     * factory picks HLS, DASH, SmoothStreaming or a progressive source from it; other paths get
     * null and are left to detection from the URI. External subtitles from the subtitles field are
     * attached.
     */
    public final MediaItem buildMediaItem(String url) {

        Uri uri = Uri.parse(url);

        // Clipping, live, stream-key and request-metadata settings are all passed as defaults or
        // empty values, so the whole stream plays with no clipping.
        MediaItem.ClippingConfiguration.Builder clippingBuilder = new MediaItem.ClippingConfiguration.Builder();

        List streamKeys = Collections.EMPTY_LIST;

        List<MediaItem.SubtitleConfiguration> subtitleConfigs = ImmutableList.of();
        MediaItem.LiveConfiguration.Builder liveBuilder = new MediaItem.LiveConfiguration.Builder();
        MediaItem.RequestMetadata requestMetadata = MediaItem.RequestMetadata.EMPTY;

        // ── Detecta tipo pelo path ─────────────────────────────────────────────

        String path = uri.getPath();
        String mimeType;

        if (path != null) {
            String lowerPath = path.toLowerCase(Locale.ROOT);
            if (lowerPath.endsWith(".m3u8")) {
                mimeType = "application/x-mpegURL";
            } else if (lowerPath.endsWith(".mpd")) {
                mimeType = "application/dash+xml";
            } else if (lowerPath.endsWith(".ism") || lowerPath.contains(".ism/")) {
                mimeType = "application/vnd.ms-sstr+xml";
            } else if (lowerPath.endsWith(".mkv")) {
                mimeType = "video/x-matroska";
            } else if (lowerPath.endsWith(".mp4") || lowerPath.endsWith(".m4v")) {
                mimeType = "video/mp4";
            } else {
                mimeType = null;
            }
        } else {
            mimeType = null;
        }

        // ── Legendas externas ──────────────────────────────────────────────────
        if (subtitles != null && !subtitles.isEmpty()) {
            List<MediaItem.SubtitleConfiguration> validSubs = new ArrayList<>();
            for (StreamingVideosResponse.Subtitle sub : subtitles) {
                // Entries with a null or empty URL are skipped without notice.
                if (sub != null && sub.url != null && !sub.url.isEmpty()) {
                    String subUrlPath = sub.url.toLowerCase(Locale.ROOT);
                    int queryStart = subUrlPath.indexOf('?');
                    if (queryStart > 0) {
                        subUrlPath = subUrlPath.substring(0, queryStart);
                    }

                    String mime;
                    // The type comes from the extension after the query is dropped; anything
                    // unrecognised, '.srt' included, is treated as SubRip. Example: 'sub.ASS?x=1'
                    // gives text/x-ssa.
                    if (subUrlPath.endsWith(".vtt")) {
                        mime = "text/vtt";
                    } else if (subUrlPath.endsWith(".ass") || subUrlPath.endsWith(".ssa")) {
                        mime = "text/x-ssa";
                    } else if (subUrlPath.endsWith(".ttml") || subUrlPath.endsWith(".dfxp") || subUrlPath.endsWith(".xml")) {
                        mime = "application/ttml+xml";
                    } else {
                        // Default para SRT
                        mime = "application/x-subrip";
                    }

                    MediaItem.SubtitleConfiguration.Builder subtitleBuilder = new MediaItem.SubtitleConfiguration.Builder(Uri.parse(sub.url));
                    subtitleBuilder.setMimeType(MimeTypes.normalizeMimeType(mime));
                    subtitleBuilder.setLanguage(sub.language);
                    subtitleBuilder.setLabel(sub.label);
                    subtitleBuilder.setSelectionFlags(1);
                    validSubs.add(subtitleBuilder.build());
                }
            }
            // When every entry was skipped, the item keeps the empty list.
            if (!validSubs.isEmpty()) {
                subtitleConfigs = ImmutableList.copyOf(validSubs);
            }
        }

        return new MediaItem.Builder().setUri(uri).setMimeType(mimeType).setStreamKeys(streamKeys).setSubtitleConfigurations(subtitleConfigs)
                .setClippingConfiguration(clippingBuilder.build()).setLiveConfiguration(liveBuilder.build()).setRequestMetadata(requestMetadata).build();
    }

    /**
     * Returns the format's own label, else the language's Brazilian Portuguese display name with a
     * capital first letter, else the language code in upper case, else the fallback. Example: 'en'
     * gives 'Inglês'; a code whose display name is the code itself, such as 'xx', gives 'XX'.
     */
    public static String getTrackLabel(String fallback, Format format) {

        String label = format.label;

        if (label != null && !label.isEmpty()) {
            return format.label;
        }

        String language = format.language;

        if (language != null && !language.isEmpty()) {

            // Nome do idioma em português, com inicial maiúscula
            String displayLanguage = new Locale(language).getDisplayLanguage(new Locale("pt", "BR"));

            if (!displayLanguage.isEmpty() && !displayLanguage.equals(language)) {
                return displayLanguage.substring(0, 1).toUpperCase() + displayLanguage.substring(1);
            }

            fallback = language.toUpperCase(Locale.ROOT);
        }

        return fallback;
    }

    /**
     * Releases any current player and its pending tasks, then builds a new ExoPlayer for the URL,
     * starting at startSeconds when it is positive. Listeners are attached after prepare and the
     * seek.
     */
    public final void initializePlayer(int startSeconds, String url) {

        // Pending tasks are removed before release, since they were scheduled for the old player.
        if (player != null) {

            mainHandler.removeCallbacks(hideInfoTask);

            cancelProgressReport();

            mainHandler.removeCallbacks(resumeHideTask);

            player.release();
            player = null;
        }

        // Decoder fallback lets playback try another decoder when the first one fails to
        // initialise; EXTENSION_RENDERER_MODE_PREFER puts extension renderers ahead of the
        // platform ones when present.
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this)
                .setEnableDecoderFallback(true)
                .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);

        // DefaultHttpDataSource refuses redirects that switch between http and https unless this
        // is set.
        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();
        dataSourceFactory.setAllowCrossProtocolRedirects(true);

        DefaultMediaSourceFactory mediaSourceFactory =
                new DefaultMediaSourceFactory(this).setDataSourceFactory(dataSourceFactory);

        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);

        // The buffer sizes depend on the URL; see buildLoadControl.
        player = new ExoPlayer.Builder(this, renderersFactory)
                .setLoadControl(buildLoadControl(url))
                .setMediaSourceFactory(mediaSourceFactory)
                .setTrackSelector(trackSelector)
                .build();

        playerView.setPlayer(player);

        MediaItem mediaItem = buildMediaItem(url);

        player.setMediaItem(mediaItem);
        player.prepare();
        player.setPlayWhenReady(true);

        // Example: startSeconds 90 seeks to 90000 ms; 0 or less starts from the beginning.
        if (startSeconds > 0) {
            player.seekTo(startSeconds * 1000L);
        }

        player.addAnalyticsListener(new ForwardingAnalyticsListener());
        // PlayerListener receives the same start offset and URL this player was built with.
        player.addListener(new PlayerListener(this, startSeconds, url));
    }

    /**
     * Shows the pause icon only while playing; a paused, buffering or missing player shows the
     * play icon.
     */
    public static void updatePlayPauseIcon(PlayerActivity activity) {

        ExoPlayer player = activity.player;

        if (player != null && player.isPlaying()) {

            activity.playPauseIcon.setImageResource(
                    R.drawable.netflix_icon_pause
            );

        } else {

            activity.playPauseIcon.setImageResource(
                    R.drawable.netflix_icon_play
            );
        }
    }

    /**
     * Does nothing if already shown. Otherwise it fades the controls panel in from 20 px below
     * over 300 ms, draws the countdown bar at once, and gives the play button frame focus.
     */
    public final void showInfoPanel() {

        if (infoPanelVisible) return;

        infoPanelVisible = true;

        controlsPanel.setVisibility(View.VISIBLE);

        controlsPanel.setAlpha(0f);
        controlsPanel.setTranslationY(20f);

        controlsPanel.animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(300)
                .setInterpolator(
                        new DecelerateInterpolator()
                )
                .start();

        updateProgressBar();

        playButtonFrame.requestFocus();
    }

    /**
     * The flag is cleared at once, while the panel fades out over 200 ms; the PlayerUiRunnable of
     * kind 5 runs as the end action.
     */
    public final void hideInfoPanel() {

        if (!infoPanelVisible) return;

        infoPanelVisible = false;

        controlsPanel.animate()
                .alpha(0f)
                .translationY(20f)
                .setDuration(200)
                .withEndAction(
                        new PlayerUiRunnable(this, 5)
                )
                .start();
    }

    /**
     * Fades out whichever side menu is visible, each with its own end action, then moves focus to
     * the main button and restarts the 5-second hide timer, even when neither menu was open.
     */
    public final void hideSideMenus() {

        if (audioMenu.getVisibility() == View.VISIBLE) {

            audioMenu.animate()
                    .alpha(0f)
                    .setDuration(200)
                    .withEndAction(
                            new PlayerUiRunnable(this, 2)
                    )
                    .start();
        }

        if (subtitleMenu.getVisibility() == View.VISIBLE) {

            subtitleMenu.animate()
                    .alpha(0f)
                    .setDuration(200)
                    .withEndAction(
                            new PlayerUiRunnable(this, 4)
                    )
                    .start();
        }

        mainButton.requestFocus();

        restartControlsTimeout();
    }

    /**
     * Draws the next-episode countdown with a fill fraction of elapsed time over 10 s, capped at
     * 1. Example: 4 s after the start on a 500 px track gives 200 px for both the fill width and
     * the clip width of the label.
     */
    public final void updateProgressBar() {

        if (autoAdvanceStartTime == 0L) return;

        // Preenche a barra ao longo de 10 segundos
        float p = Math.min(
                1f,
                (System.currentTimeMillis() - autoAdvanceStartTime) / 10000f
        );

        int total = progressTrack.getWidth();

        // The width is 0 before the first layout pass, so nothing is drawn until then.
        if (total <= 0) return;

        int width = (int) (total * p);

        ViewGroup.LayoutParams lp =
                progressFill.getLayoutParams();

        lp.width = width;

        progressFill.setLayoutParams(lp);

        // Clips the label drawn over the track to the filled part, so its visible text grows with
        // the fill.
        progressClipView.setClipBounds(
                new Rect(
                        0,
                        0,
                        width,
                        progressTrack.getHeight()
                )
        );
    }

    /**
     * Returns if already visible. It closes the info panel, fades in the top bar, slides the top
     * overlay down and the bottom panel up by their own heights, slides the info bar in from the
     * left, focuses the main button and starts the 5-second hide timer. Views not yet laid out
     * have height 0, so they only fade.
     */
    public final void showControls() {

        if (controlsVisible) return;

        if (infoPanelVisible) hideInfoPanel();

        controlsVisible = true;

        controlsOverlay.setVisibility(View.VISIBLE);

        View topBar =
                findViewById(R.id.top_bar);

        topBar.setAlpha(0f);

        topBar.animate()
                .alpha(1f)
                .setDuration(300)
                .setInterpolator(
                        new DecelerateInterpolator()
                )
                .start();

        topOverlay.setTranslationY(
                -topOverlay.getHeight()
        );

        topOverlay.setAlpha(0f);

        topOverlay.animate()
                .translationY(0f)
                .alpha(1f)
                .setDuration(350)
                .setInterpolator(
                        new DecelerateInterpolator()
                )
                .start();

        View bottomPanel =
                findViewById(R.id.player_bottom_panel);

        bottomPanel.setTranslationY(
                bottomPanel.getHeight()
        );

        bottomPanel.setAlpha(0f);

        bottomPanel.animate()
                .translationY(0f)
                .alpha(1f)
                .setDuration(350)
                .setInterpolator(
                        new DecelerateInterpolator()
                )
                .start();

        if (infoBar.getVisibility() ==
                View.VISIBLE) {

            // The bar's width plus 48 px puts its start fully off the left edge.
            infoBar.setTranslationX(
                    -infoBar.getWidth() - 48
            );

            infoBar.setAlpha(0f);

            infoBar.animate()
                    .translationX(0f)
                    .alpha(1f)
                    .setDuration(400)
                    .setInterpolator(
                            new DecelerateInterpolator()
                    )
                    .start();
        }

        mainButton.requestFocus();

        restartControlsTimeout();
    }

    /**
     * Truncates to whole seconds, and the hours field appears only when non-zero. Example: 3725000
     * ms gives '1:02:05', and 65000 ms gives '01:05'.
     */
    public static String formatTime(long ms) {

        long seconds = ms / 1000;

        long hours = seconds / 3600;

        long mins = (seconds % 3600) / 60;

        long secs = seconds % 60;

        if (hours > 0) {

            return String.format(
                    Locale.US,
                    "%d:%02d:%02d",
                    hours,
                    mins,
                    secs
            );
        }

        return String.format(
                Locale.US,
                "%02d:%02d",
                mins,
                secs
        );
    }

    /**
     * Returns at the last episode or with no list. Otherwise it saves progress, advances the
     * index, resets the report and countdown state, hides the controls panel at once, updates the
     * title and next-episode label, and requests the next episode's videos.
     */
    public final void playNextEpisode() {

        if (
                episodeIds == null ||
                        episodeIndex >= episodeIds.length - 1
        ) return;

        // Salva o episódio atual antes de trocar
        reportProgress(true);

        episodeIndex++;

        int nextId = episodeIds[episodeIndex];

        currentEpisodeId = nextId;

        currentSeason =
                (episodeSeasons != null &&
                        episodeIndex >= 0 &&
                        episodeIndex < episodeSeasons.length)
                        ? episodeSeasons[episodeIndex]
                        : 0;

        // With -1 the first report of the new episode cannot match a whole second left over from
        // the old one.
        lastReportedSecond = -1;

        loadingBar.setVisibility(View.VISIBLE);

        isSwitchingEpisode = true;

        infoPanelVisible = false;

        isAdvancing = false;

        autoAdvanceStartTime = 0L;

        // Cancelling first stops a running fade from changing alpha or translation after the
        // reset; a cancelled ViewPropertyAnimator also does not run its end action.
        controlsPanel.animate().cancel();

        controlsPanel.setAlpha(1f);

        controlsPanel.setTranslationY(0f);

        controlsPanel.setVisibility(View.GONE);

        ViewGroup.LayoutParams lp =
                progressFill.getLayoutParams();

        lp.width = 0;

        progressFill.setLayoutParams(lp);

        progressClipView.setClipBounds(
                new Rect(0, 0, 0, 0)
        );

        if (
                episodeTitles != null &&
                        episodeIndex < episodeTitles.length
        ) {

            titleText.setText(
                    episodeTitles[episodeIndex]
            );
        }

        // The next-episode control is hidden when the new index is the last one.
        if (
                episodeIndex >= episodeIds.length - 1
        ) {

            nextEpisodeFrame.setVisibility(
                    View.GONE
            );

        } else {

            updateNextEpisodeLabel();
        }

        ApiClient client =
                ApiClient.getInstance(this);

        client.api
                .getEpisodeStreamingVideos(nextId)
                .enqueue(
                        new NextEpisodeCallback(
                                this,
                                nextId
                        )
                );
    }

    /**
     * Puts the title after episodeIndex on the next-episode button and on both countdown labels;
     * with no later title the labels keep their old text.
     */
    public final void updateNextEpisodeLabel() {

        if (
                episodeTitles != null &&
                        episodeIndex + 1 <
                                episodeTitles.length
        ) {

            String next =
                    episodeTitles[episodeIndex + 1];

            nextEpisodeText.setText(next);

            String fullLabel =
                    "Próximo: " + next;

            nextLabel.setText(fullLabel);

            progressClipView.setText(fullLabel);
        }
    }

    /**
     * Keys are routed by screen state in this order: end screen, resume prompt, then normal
     * playback. Keys that no branch handles while the prompt is showing are consumed by the final
     * return.
     */
    @Override
    public final boolean onKeyDown(
            int keyCode,
            KeyEvent event
    ) {

        if (endOverlay.getVisibility() ==
                View.VISIBLE) {

            switch (keyCode) {

                case KeyEvent.KEYCODE_BACK:
                    // Leaving from the end screen releases the player without a final progress
                    // report.
                    if (player != null) { player.release(); player = null; }
                    finish();
                    return true;
            }

            return super.onKeyDown(keyCode, event);
        }

        if (isResumePromptShown) {

            switch (keyCode) {

                case KeyEvent.KEYCODE_BACK:

                    // Reports before release, since reportProgress needs the player;
                    // canReportProgress is false while the prompt shows, so this call sends
                    // nothing.
                    reportProgress(true);
                    if (player != null) { player.release(); player = null; }
                    finish();

                    return true;

                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Left and right go to default handling so focus can move between the two
                    // prompt buttons.
                    return super.onKeyDown(keyCode, event);

                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    // Enter on the resume button becomes a click, so its listener handles it.
                    if (getCurrentFocus() == resumeButton) {
                        resumeButton.performClick();
                        return true;
                    }
                    if (isResumePromptShown) {
                        // Example: with skipIntroSeconds 30, Enter at 12 s is ignored and at 31 s
                        // dismisses the prompt.
                        if (player != null && player.getCurrentPosition() >= skipIntroSeconds * 1000L) {
                            dismissResumePrompt();
                            return true;
                        }
                    }
                    // Falls through to the final return true, so unmatched keys do nothing while
                    // the prompt shows.
                    break;
            }
        } else {

            // Back first closes an open side menu; only with no menu open does it save progress
            // and leave the player.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (
                        audioMenu.getVisibility() ==
                                View.VISIBLE ||
                                subtitleMenu.getVisibility() ==
                                        View.VISIBLE
                ) {
                    // Menu lateral aberto: fecha o menu
                    hideSideMenus();
                    return true;
                }
                // Sai do player
                reportProgress(true);
                if (player != null) { player.release(); player = null; }
                finish();
                return true;
            }

            // While controls are hidden and no end screen or menu is open, the first d-pad or
            // Enter press only reveals the controls and is consumed.
            if (!controlsVisible &&
                    endOverlay.getVisibility() !=
                            View.VISIBLE &&
                    audioMenu.getVisibility() !=
                            View.VISIBLE &&
                    subtitleMenu.getVisibility() !=
                            View.VISIBLE) {

                switch (keyCode) {

                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:

                        showControls();

                        return true;

                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_DOWN:

                        showControls();

                        return true;
                }
            }

            // Seek bar steps are 50 s, larger than the 10-second steps of the fast-forward and
            // rewind keys.
            if (
                    seekBar.isFocused() &&
                            (keyCode ==
                                    KeyEvent.KEYCODE_DPAD_LEFT ||
                                    keyCode ==
                                            KeyEvent.KEYCODE_DPAD_RIGHT)
            ) {

                seekBy(
                        keyCode ==
                                KeyEvent.KEYCODE_DPAD_LEFT
                                ? -50000
                                : 50000
                );

                return true;
            }

            switch (keyCode) {

                // Media keys work whether or not the controls are visible.
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:

                    if (player != null) {

                        if (player.isPlaying()) {

                            player.pause();

                        } else {

                            player.play();
                        }
                    }

                    return true;

                case KeyEvent.KEYCODE_MEDIA_PLAY:

                    if (player != null &&
                            !player.isPlaying()) {

                        player.play();
                    }

                    return true;

                case KeyEvent.KEYCODE_MEDIA_PAUSE:

                    if (player != null &&
                            player.isPlaying()) {

                        player.pause();
                    }

                    return true;

                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:

                    seekBy(10000);

                    return true;

                case KeyEvent.KEYCODE_MEDIA_REWIND:

                    seekBy(-10000);

                    return true;
            }

            return super.onKeyDown(keyCode, event);
        }

        return true;
    }

    /**
     * Removes any pending hide before posting, so only one is queued and it fires 5 s after the
     * latest call.
     */
    public final void resetControlsTimeout() {

        mainHandler.removeCallbacks(
                hideControlsTask
        );

        mainHandler.postDelayed(
                hideControlsTask,
                5000
        );
    }

    /**
     * Same effect as resetControlsTimeout: at most one hide task is queued, firing 5 s after the
     * latest call.
     */
    public final void restartControlsTimeout() {

        mainHandler.removeCallbacks(
                hideControlsTask
        );

        mainHandler.postDelayed(
                hideControlsTask,
                5000
        );
    }

    /**
     * Seeks relative to the current position and restarts the controls hide timer; without a
     * player it does nothing.
     */
    public final void seekBy(long offsetMs) {

        if (player == null) return;

        // The target is clamped to [0, duration] once the duration is known. Example: at 5 s, a
        // -10 s jump lands at 0.
        long target = Math.max(
                0L,
                Math.min(player.getCurrentPosition() + offsetMs,
                        player.getDuration() == C.TIME_UNSET ? Long.MAX_VALUE : player.getDuration())
        );

        player.seekTo(target);

        resetControlsTimeout();
    }

    /**
     * Replaces any pending report task with one 15 s ahead; when canReportProgress fails, nothing
     * is posted.
     */
    public final void scheduleProgressReport() {

        mainHandler.removeCallbacks(
                progressReportTask
        );

        if (canReportProgress()) {

            mainHandler.postDelayed(
                    progressReportTask,
                    15000
            );
        }
    }

    public final void cancelProgressReport() {

        mainHandler.removeCallbacks(
                progressReportTask
        );
    }

    /**
     * Sends progress in whole seconds. Unforced calls are dropped when the second equals
     * lastReportedSecond, at 98% or more of the duration, or within 5 s of the last send; forced
     * calls skip these checks. Every call needs canReportProgress, a known positive duration and a
     * position of at least 1 s.
     */
    public final void reportProgress(boolean force) {

        if (!canReportProgress()) return;

        long duration = player.getDuration();

        long current =
                player.getCurrentPosition();

        // The literal equals C.TIME_UNSET, the value the player returns while the duration is
        // still unknown.
        if (
                duration <= 0 ||
                        duration ==
                                -9223372036854775807L ||
                        current < 0
        ) return;

        int duration_sec = (int) Math.max(
                0,
                duration / 1000
        );

        // The position is capped at the duration before conversion. Example: 125400 ms of 3600000
        // gives progress 125, duration 3600 and a ratio of about 0.035.
        int progress_sec = (int) Math.max(
                0,
                Math.min(current, duration) / 1000
        );

        // A position under 1 s rounds to 0 and sends nothing, even when forced.
        if (
                duration_sec <= 0 ||
                        progress_sec <= 0
        ) return;

        float ratio = duration > 0
                ? current / (float) duration
                : 0f;

        if (
                !force &&
                        progress_sec == lastReportedSecond
        ) return;

        // Example: 59 minutes of a 60-minute video is 0.983, so unforced reports stop in the last
        // stretch; forced ones still go out.
        if (
                !force &&
                        ratio >= 0.98f
        ) return;

        long now =
                SystemClock.elapsedRealtime();

        if (
                !force &&
                        now - lastReportTime < 5000
        ) return;

        // The timestamp is updated before the request is sent, so a failed request still starts
        // the 5-second window.
        lastReportTime = now;

        HashMap<String, Object> body =
                new HashMap<>();

        body.put("profile_id", profileId);

        body.put("content_type", contentType);

        body.put("content_id", contentId);

        // Content other than series and anime sends null for episode_id, and also for
        // season_number, which is null for any season of 0 too.
        body.put(
                "episode_id",
                ("series".equals(contentType) ||
                        "anime".equals(contentType))
                        ? Integer.valueOf(currentEpisodeId)
                        : null
        );

        body.put(
                "season_number",
                ("series".equals(contentType) ||
                        "anime".equals(contentType)) &&
                        currentSeason > 0
                        ? Integer.valueOf(currentSeason)
                        : null
        );

        body.put("progress", progress_sec);

        body.put("duration", duration_sec);

        // The response goes to a PlanTheme built with this activity, the reported second and 8.
        api.saveContinueWatching(body)
                .enqueue(
                        new PlanTheme(this, progress_sec, 8)
                );
    }
}
