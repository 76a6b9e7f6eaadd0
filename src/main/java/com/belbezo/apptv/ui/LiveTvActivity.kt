/*
 * Runs a full-screen live TV player driven by a TV remote. onCreate builds the HTTP client, binds
 * the views and adapters, and asks the API for live TV access; the enqueued callbacks then either
 * show the error panel or request the tier's channel list. Tuning goes through tuneToChannel,
 * which may first send adult groups through a PIN dialog, then shows the info banner and passes
 * the URL to playStream, which builds a new ExoPlayer on each call. dispatchKeyEvent routes remote
 * keys by checking the open layers in a fixed order. All view state and the open flags live on the
 * main thread, and delayed work is posted through mainHandler.
 */
package com.belbezo.apptv.ui

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.VerticalGridView
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.ui.PlayerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.belbezo.apptv.R
import com.belbezo.apptv.model.EpgProgram
import com.belbezo.apptv.model.IptvChannel
import com.belbezo.apptv.model.IptvInfoResponse
import app.api.ApiClient
import app.api.ApiService
import app.dispatch2.ActionDispatcher
import app.dispatch2.TaggedWrapper
import androidx.media3.datasource.okhttp.OkHttpDataSource
import app.home.adapter.ChannelListAdapter
import app.home.adapter.FocusChangeHandler
import app.home.adapter.OptionAdapter
import app.playback.DispatchRunnable
import app.tv.handlers.ChannelFocusTask
import app.tv.handlers.EditorActionHandler
import app.tv.handlers.LiveTvClickListener
import app.tv.handlers.ChannelFavoriteClickListener
import app.tv.handlers.LiveTvTask
import app.tv.handlers.OcspFallbackTrustManager
import app.tv.handlers.PlayerRenderersFactory
import app.tv.handlers.PlaybackListener
import app.tv.handlers.SwitchKeyListener
import app.util.PlanTheme
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.security.KeyStore
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

class LiveTvActivity : FragmentActivity() {

    /**
     * Fixed pool of three threads; onDestroy shuts it down, so no work can be submitted to it
     * after that.
     */
    @JvmField
    val executor: ExecutorService = Executors.newFixedThreadPool(3)
    /**
     * Main-thread handler for every delayed UI task in this class; onDestroy removes all of its
     * pending callbacks and messages at once.
     */
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    // Player
    lateinit var playerView: PlayerView
    /**
     * Replaced on every playStream call and set back to null in onDestroy; it is null until the
     * first channel is tuned.
     */
    @JvmField
    var player: ExoPlayer? = null

    // Overlay
    lateinit var loadingBar: ProgressBar

    // Info Banner
    lateinit var infoBanner: LinearLayout
    lateinit var channelLogo: ImageView
    lateinit var channelNameView: TextView
    lateinit var channelNumberView: TextView
    lateinit var categoryTitle: TextView
    lateinit var nowProgressLayout: LinearLayout
    lateinit var nowTitleView: TextView
    lateinit var nowTimeView: TextView
    lateinit var nowProgressBar: ProgressBar
    lateinit var nextProgressLayout: LinearLayout
    lateinit var nextTitleView: TextView
    lateinit var nextTimeView: TextView
    /**
     * autoHideRunnable is the 5 s hide posted by scheduleOverlayHide, and overlayTimeoutRunnable
     * is the 8 s task posted by showChannelOverlay; both are cancelled whenever the banner is
     * shown again or hidden.
     */
    var autoHideRunnable: LiveTvTask? = null
    var overlayTimeoutRunnable: LiveTvTask? = null
    /**
     * Cleared and removed from mainHandler by cancelPendingHide, which runs at the start of every
     * playStream and in onDestroy.
     */
    @JvmField
    var pendingRunnable: LiveTvTask? = null

    // Category Sidebar + Channel Panel
    lateinit var categoryPanel: LinearLayout
    lateinit var categoryGrid: VerticalGridView
    lateinit var channelGrid: VerticalGridView
    lateinit var searchRow: LinearLayout

    // Favorites Panel
    lateinit var favoritesPanel: FrameLayout
    lateinit var favoritesGrid: VerticalGridView
    lateinit var favoritesEmptyView: TextView
    lateinit var favoritesTitle: TextView
    lateinit var favoritesAdapter: ChannelListAdapter
    /**
     * This same list object is handed to favoritesAdapter in onCreate, and it is cleared and
     * refilled each time the favorites panel opens.
     */
    @JvmField
    val favoriteChannels = ArrayList<IptvChannel>()
    var favoritesPanelOpen = false

    // Tutorial Overlay
    lateinit var tutorialOverlay: FrameLayout

    // Error Panel
    lateinit var errorPanel: FrameLayout
    lateinit var retryButton: Button
    lateinit var errorMessage: TextView

    // Menu Panel
    lateinit var menuPanel: FrameLayout
    var menuOpen = false

    // PIN Dialog
    lateinit var pinPanel: FrameLayout
    lateinit var pinInput: EditText
    lateinit var pinErrorView: TextView
    var pinDialogOpen = false
    /**
     * Once the PIN is accepted this stays true; no code in this class sets it back, so later adult
     * channels tune without asking again.
     */
    var parentalUnlocked = false
    /**
     * Holds the adult channel whose tune is waiting on the PIN; hidePinDialog clears it, so
     * cancelling the dialog drops the request.
     */
    @JvmField
    var pendingChannel: IptvChannel? = null
    @JvmField
    var pendingChannelIndex = 0

    // Data
    lateinit var apiService: ApiService
    /**
     * Its value is read as the SharedPreferences that hold the "favorite_channels" set of stream
     * URLs.
     */
    lateinit var favoritesStore: TaggedWrapper<Any?>
    /**
     * A LinkedHashMap, so categories come back in the order they were inserted; selectCategory
     * looks them up by name.
     */
    @JvmField
    var channelsByCategory = LinkedHashMap<String, List<IptvChannel>>()
    /**
     * Channel up/down and currentIndex follow this list's order, and tuneToChannel finds a
     * channel's position by matching its stream URL here.
     */
    @JvmField
    var allChannels = ArrayList<IptvChannel>()
    /**
     * The backing list of channelAdapter; selectCategory refills it with the chosen category's
     * channels.
     */
    @JvmField
    val visibleChannels = ArrayList<IptvChannel>()
    @JvmField
    val categories = ArrayList<String>()
    /**
     * Programs keyed by tvgId, tvgName or lowercased name (see findEpgForChannel); when this is
     * null or empty, the banner hides its guide rows.
     */
    @JvmField
    var epgData: HashMap<String, List<EpgProgram>>? = LinkedHashMap()
    /**
     * -1 means no channel has been tuned yet; nextChannel and previousChannel both handle that
     * value.
     */
    var currentIndex = -1
    var categoryPanelOpen = false
    @JvmField
    var infoBannerVisible = false
    var tutorialVisible = false
    /**
     * Counts consecutive stream failures; tuneToChannel resets it to 0, and onChannelFailed resets
     * it once it gives up.
     */
    @JvmField
    var channelFailCount = 0
    /**
     * In this class, only retryStream resets it, and only when it gives up after the fourth retry.
     */
    @JvmField
    var streamRetryCount = 0

    lateinit var httpClient: OkHttpClient

    /**
     * "premium" selects the premium playlist in requestChannels; any other value, including null,
     * selects the plus playlist.
     */
    var sourceType: String? = null

    @JvmField
    val initRunnable = LiveTvTask(this, 3)

    lateinit var categoryAdapter: OptionAdapter
    lateinit var channelAdapter: ChannelListAdapter
    @JvmField
    var currentChannel: IptvChannel? = null
    /**
     * retryEpgLoad only schedules another attempt while this is non-null.
     */
    @JvmField
    var epgUrl: String? = null
    /**
     * Set by onActivityResult from the search screen and used once in onResume, which runs after
     * the result has been delivered.
     */
    var pendingChannelUrl: String? = null
    /**
     * Number of EPG attempts that have failed; retryEpgLoad reads it both as the table index and
     * as the stop count.
     */
    @JvmField
    var epgRetryCount = 0

    lateinit var progressHelper: PlanTheme

    companion object {
        /**
         * Back-off delays in milliseconds for EPG retries; retryEpgLoad clamps its index to the
         * last entry.
         */
        @JvmField
        val epgRetryDelays = longArrayOf(2000L, 4000L, 8000L, 15000L, 30000L)

        /**
         * Case-insensitive substring test, so "Adultos 18+" and "XXX Movies" both match, while
         * null or "Sports" do not.
         */
        @JvmStatic
        fun isAdultContent(text: String?): Boolean {
            if (text != null) {
                val lower = text.lowercase(Locale.ROOT)
                if (lower.contains("adulto") || lower.contains("adult") || lower.contains("+18") || lower.contains("18+")
                    || lower.contains("xxx")
                ) {
                    return true
                }
            }
            return false
        }

        /**
         * Both tiers share one ActionDispatcher callback built with tag 7; only the endpoint
         * changes with sourceType.
         */
        @JvmStatic
        fun requestChannels(activity: LiveTvActivity) {
            val callback = ActionDispatcher<IptvInfoResponse>(7, activity)
            if ("premium" == activity.sourceType) {
                activity.apiService.getIptvPremiumInfo().enqueue(callback)
                return
            }
            activity.apiService.getIptvPlusInfo().enqueue(callback)
        }

        /**
         * A premium or plus tier was granted (sourceType is set): the tier's playlist is requested.
         */
        @JvmStatic
        fun onAccessGranted(activity: LiveTvActivity) {
            requestChannels(activity)
        }

        /**
         * The plan has no live TV: the error panel says so, naming the plan when one is known.
         */
        @JvmStatic
        fun onAccessDenied(activity: LiveTvActivity, planName: String?) {
            // Hides the spinner before showing the panel, then moves focus to Retry so the remote
            // has something to select. Example: plan "Basic" gives "<message> (Basic)".
            activity.loadingBar.visibility = View.GONE
            activity.errorPanel.visibility = View.VISIBLE
            val message = activity.getString(R.string.iptv_no_plan)
            activity.errorMessage.setText(if (planName.isNullOrEmpty()) message else "$message ($planName)")
            activity.retryButton.requestFocus()
        }

        /**
         * Retry on the error panel: hides it and checks the access again, which leads on to the
         * channel list or back to the panel.
         */
        @JvmStatic
        fun retryAccess(activity: LiveTvActivity) {
            activity.errorPanel.visibility = View.GONE
            activity.loadingBar.visibility = View.VISIBLE
            activity.apiService.getIptvAccess().enqueue(TaggedWrapper(8, activity))
        }

        /**
         * A non-empty message selects the "error loading channels" text, and a null or empty one
         * selects "no connection"; the message text itself is not shown.
         */
        @JvmStatic
        fun showLoadError(activity: LiveTvActivity, message: String?) {
            activity.loadingBar.visibility = View.GONE
            activity.errorPanel.visibility = View.VISIBLE
            activity.errorMessage.setText(
                if (message != null && !message.isEmpty()) R.string.error_loading_channels else R.string.error_no_connection
            )
            activity.retryButton.requestFocus()
        }

        /**
         * Blocking call made with execute(), so it must not run on the main thread. The query is
         * appended with "&", so baseUrl must already carry a query string. The result maps
         * category_id to category_name.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun fetchCategories(client: OkHttpClient, baseUrl: String): HashMap<String, String> {
            val map = HashMap<String, String>()
            val request = Request.Builder()
                .url("$baseUrl&action=get_live_categories")
                .header("User-Agent", "Mozilla/5.0")
                .build()
            val response = client.newCall(request).execute()
            if (response.isSuccessful) {
                val body = response.body
                if (body != null) {
                    // The reader uses the platform default charset, which is UTF-8 on Android.
                    val reader = BufferedReader(InputStreamReader(body.byteStream()))
                    val builder = StringBuilder()
                    // Closed in finally, so a read error releases the connection too.
                    try {
                        while (true) {
                            val line = reader.readLine() ?: break
                            builder.append(line)
                        }
                    } finally {
                        reader.close()
                        response.close()
                    }
                    try {
                        // If any element is not an object or the text is not a JSON array, the
                        // exception is logged and the entries parsed before it are still returned.
                        val array = JSONArray(builder.toString())
                        for (i in 0 until array.length()) {
                            val jsonObject: JSONObject = array.getJSONObject(i)
                            val categoryId = jsonObject.optString("category_id")
                            val categoryName = jsonObject.optString("category_name")
                            if (categoryId != null && categoryName != null) {
                                map[categoryId] = categoryName
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return map
                }
            }
            // A non-successful response or a missing body is closed here and yields an empty map,
            // not an exception.
            response.close()
            return map
        }
    }

    /**
     * Tries keys in a fixed order: tvgId as given, tvgId lowercased, tvgName as given, tvgName
     * lowercased, then the name lowercased only. An empty list counts as no match, so lookup falls
     * through to the next key. It returns null when the map is null or empty, or when nothing
     * matches.
     */
    fun findEpgForChannel(ch: IptvChannel): List<EpgProgram>? {
        val map = epgData
        if (map.isNullOrEmpty()) return null
        var programs: List<EpgProgram>? = null
        if (!ch.tvgId.isNullOrEmpty()) {
            programs = map[ch.tvgId]
            if (programs.isNullOrEmpty()) programs = map[ch.tvgId.lowercase()]
        }
        if (programs.isNullOrEmpty() && !ch.tvgName.isNullOrEmpty()) {
            programs = map[ch.tvgName]
            if (programs.isNullOrEmpty()) programs = map[ch.tvgName.lowercase()]
        }
        if (programs.isNullOrEmpty() && !ch.name.isNullOrEmpty()) {
            programs = map[ch.name.lowercase()]
        }
        return programs
    }

    fun onChannelFailed() {
        // Up to five consecutive failures, when there is more than one channel, each show "trying
        // next" and post a follow-up task after 1.5 s. The sixth failure, or any failure with a
        // single channel, resets the count and shows the stream error.
        channelFailCount++
        if (channelFailCount <= 5 && allChannels.size > 1) {
            android.widget.Toast.makeText(this, R.string.error_trying_next, android.widget.Toast.LENGTH_SHORT).show()
            mainHandler.postDelayed(LiveTvTask(this, 15), 1500)
        } else {
            channelFailCount = 0
            android.widget.Toast.makeText(this, R.string.error_stream, android.widget.Toast.LENGTH_SHORT).show()
        }
    }

    fun hideInfoBanner() {
        // The guard makes a second call a no-op, so the fade-out is not restarted while it is
        // already running.
        if (!infoBannerVisible) return
        infoBannerVisible = false

        // Both timers are cancelled so neither can fire against a banner that is already hiding.
        autoHideRunnable?.let { mainHandler.removeCallbacks(it) }
        overlayTimeoutRunnable?.let { mainHandler.removeCallbacks(it) }

        infoBanner.animate().cancel()
        // Fades out while sliding down 20 dp, the reverse of the entry animation in
        // showChannelOverlay; a LiveTvTask runs when it ends.
        infoBanner.animate().alpha(0f).translationY(dpToPx(20).toFloat()).setDuration(250)
            .setInterpolator(AccelerateInterpolator(1.5f))
            .withEndAction(LiveTvTask(this, 8)).start()
    }

    fun hideMenu() {
        // The flag is cleared at once, before the 150 ms fade ends, so key handling treats the
        // menu as closed right away.
        menuOpen = false
        menuPanel.animate().alpha(0f).setDuration(150).withEndAction(LiveTvTask(this, 14)).start()
    }

    fun hideFavoritesPanel() {
        // The flag must be cleared before scheduleOverlayHide below, because that method returns
        // early while either panel is open.
        if (!favoritesPanelOpen) return
        favoritesPanelOpen = false
        favoritesTitle.animate().alpha(0f).setDuration(150).withEndAction(LiveTvTask(this, 12)).start()
        val offset = dpToPx(370)
        // Slides the panel 370 dp to the right, matching the offset it starts from when the
        // favorites panel opens.
        favoritesPanel.animate().translationX(offset.toFloat()).setDuration(250)
            .setInterpolator(AccelerateInterpolator(1.5f))
            .withEndAction(LiveTvTask(this, 13)).start()
        // The banner's auto-hide was skipped while the panel was open, so it is scheduled again
        // here.
        if (infoBannerVisible) scheduleOverlayHide()
    }

    fun hidePinDialog() {
        pinDialogOpen = false
        // Clearing pendingChannel drops the tune that was waiting on the PIN.
        pendingChannel = null
        pinPanel.animate().alpha(0f).setDuration(150).withEndAction(LiveTvTask(this, 11)).start()
    }

    fun hideCategoryPanel() {
        // Same pattern as hideFavoritesPanel: the flag is cleared first so the scheduleOverlayHide
        // call below is not skipped.
        if (!categoryPanelOpen) return
        categoryPanelOpen = false
        categoryTitle.animate().alpha(0f).setDuration(150).withEndAction(LiveTvTask(this, 1)).start()
        // Slides the panel 590 dp to the left, the same offset the DPAD_LEFT handler opens it
        // from.
        categoryPanel.animate().translationX(-dpToPx(590).toFloat()).setDuration(250)
            .setInterpolator(AccelerateInterpolator(1.5f))
            .withEndAction(LiveTvTask(this, 2)).start()
        if (infoBannerVisible) scheduleOverlayHide()
    }

    fun playStream(url: String) {
        // Each call throws away the previous player completely: it is stopped, detached from the
        // view, released, and then a new one is built.
        cancelPendingHide()
        player?.let {
            it.stop()
            playerView.player = null
            it.release()
            player = null
        }

        loadingBar.visibility = View.VISIBLE

        val renderersFactory = PlayerRenderersFactory(this)
        // Decoder fallback lets playback try another decoder if the first fails to initialise, and
        // extension renderers are preferred over the platform ones.
        renderersFactory.setEnableDecoderFallback(true)
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)

        val dataSourceFactory = OkHttpDataSource.Factory(httpClient)
        dataSourceFactory.setUserAgent("Mozilla/5.0 (Linux; Android) ExoPlayer")

        // The bandwidth estimate is reset when the network type changes, so adaptive selection
        // does not keep a stale rate.
        val bandwidthMeter = DefaultBandwidthMeter.Builder(this)
            .setResetOnNetworkTypeChange(true)
            .build()

        val trackSelectorFactory = AdaptiveTrackSelection.Factory()
        val trackSelector = DefaultTrackSelector(this, trackSelectorFactory)
        // Caps video tracks to SD resolution while still letting adaptive selection choose among
        // the tracks within that cap.
        trackSelector.setParameters(
            trackSelector.buildUponParameters()
                .setMaxVideoSizeSd()
                .setForceLowestBitrate(false)
                .build()
        )

        // Buffers at least 5 s and at most 60 s, starts after 1.5 s of media, and resumes after a
        // rebuffer once 3 s is buffered; 30 s of back buffer is kept, counted from the keyframe.
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(5000, 60000, 1500, 3000)
            .setPrioritizeTimeOverSizeThresholds(true)
            .setBackBuffer(30000, true)
            .build()

        val mediaSourceFactory = DefaultMediaSourceFactory(this)
            .setDataSourceFactory(dataSourceFactory)

        player = ExoPlayer.Builder(this, renderersFactory)
            .setMediaSourceFactory(mediaSourceFactory)
            .setLoadControl(loadControl)
            .setTrackSelector(trackSelector)
            .setBandwidthMeter(bandwidthMeter)
            .setSeekBackIncrementMs(10000)
            .setSeekForwardIncrementMs(10000)
            .build()
        playerView.player = player
        // Posted 8 s after each player is built and given this call's trackSelector.
        mainHandler.postDelayed(DispatchRunnable(this, 10, trackSelector), 8000)

        // Guess the container format from the path and query so the right media source is chosen
        val uri = Uri.parse(url)
        val path = uri.path
        val lowerPath = path?.lowercase(Locale.ROOT) ?: ""
        val lowerUrl = uri.toString().lowercase(Locale.ROOT)
        val mimeType: String?
        val reason: String
        if (lowerPath.endsWith(".m3u8") || lowerPath.contains(".m3u8") || lowerUrl.contains("type=m3u")
            || lowerUrl.contains("output=hls") || lowerUrl.contains("format=m3u8")
        ) {
            mimeType = "application/x-mpegURL"
            reason = "hls"
        } else if (lowerPath.endsWith(".mpd")) {
            mimeType = "application/dash+xml"
            reason = "dash"
        } else if (lowerPath.endsWith(".ts") || lowerUrl.contains("/mpegts") || lowerUrl.contains("output=ts")
            || lowerUrl.contains("output=mpegts")
        ) {
            mimeType = "video/mp2t"
            reason = "mpegts"
        } else {
            mimeType = null
            reason = "auto"
        }
        Log.d("LiveTvActivity", "Stream inference: reason=$reason mime=${mimeType ?: "auto"} url=$url")

        // Holds playback about 5 s behind the live edge, kept between 3 s and 12 s, by adjusting
        // speed between 0.96x and 1.04x.
        val mediaItem = MediaItem.Builder()
            .setUri(uri)
            .setMimeType(mimeType)
            .setLiveConfiguration(
                MediaItem.LiveConfiguration.Builder()
                    .setTargetOffsetMs(5000)
                    .setMinPlaybackSpeed(0.96f)
                    .setMaxPlaybackSpeed(1.04f)
                    .setMinOffsetMs(3000)
                    .setMaxOffsetMs(12000)
                    .build()
            )
            .build()

        player?.setMediaItem(mediaItem)
        player?.prepare()
        player?.playWhenReady = true

        // The listener is attached to the player built in this call, and since every call makes a
        // new player, each player gets exactly one listener.
        player?.addListener(PlaybackListener(1, this))
    }

    fun tuneToChannel(ch: IptvChannel?, index: Int) {
        if (ch == null) return
        val streamUrl = ch.url ?: return
        // With adult content locked, an adult group opens the PIN dialog instead of tuning. The
        // channel and index are kept in pendingChannel and pendingChannelIndex, and the current
        // stream keeps playing.
        if (!parentalUnlocked && ch.groupTitle != null && isAdultContent(ch.groupTitle)) {
            pendingChannel = ch
            pendingChannelIndex = index
            pinDialogOpen = true
            pinInput.setText("")
            pinErrorView.visibility = View.GONE
            pinPanel.visibility = View.VISIBLE
            pinPanel.alpha = 0f
            pinPanel.animate().alpha(1f).setDuration(200).start()
            pinInput.requestFocus()
            return
        }
        currentChannel = ch
        // A successful tune request starts a new run of consecutive failures for onChannelFailed.
        channelFailCount = 0

        // The index is found by matching stream URLs, not from the index argument. If the URL is
        // not in allChannels, it falls back to 0.
        currentIndex = -1
        for (i in 0 until allChannels.size) {
            if (allChannels[i].url == streamUrl) {
                currentIndex = i
                break
            }
        }
        if (currentIndex < 0) currentIndex = 0

        // The highlight is -1 when the channel is not in the category being shown, such as a
        // favorite from another category.
        var selIdx = -1
        for (i in 0 until visibleChannels.size) {
            if (visibleChannels[i].url == streamUrl) {
                selIdx = i
                break
            }
        }
        channelAdapter.setSelectedPosition(selIdx)

        showChannelOverlay(ch)
        playStream(streamUrl)
    }

    fun retryStream() {
        // attempt holds the count before it is incremented, so the delays are 800, 1600, 3200 and
        // 6400 ms for retries 1 to 4. The fifth call finds the count at 5, resets it, and reports
        // the failure to onChannelFailed.
        val attempt = streamRetryCount++
        if (streamRetryCount <= 4 && currentChannel != null) {
            val delay = (1L shl attempt) * 800
            Log.d("LiveTvActivity", "Retrying stream ($streamRetryCount/4) in ${delay}ms")
            mainHandler.postDelayed(LiveTvTask(this, 17), delay)
        } else {
            streamRetryCount = 0
            onChannelFailed()
        }
    }

    fun retryEpgLoad() {
        // Same post-increment pattern: attempts 0 to 3 wait 2000, 4000, 8000 and 15000 ms. On the
        // fifth failure the count reaches 5 and it only logs; the count is not reset here.
        val attempt = epgRetryCount++
        if (epgRetryCount < 5 && epgUrl != null) {
            val delay = epgRetryDelays[Math.min(attempt, epgRetryDelays.size - 1)]
            Log.d("LiveTvActivity", "EPG retry $epgRetryCount/5 in ${delay}ms")
            mainHandler.postDelayed(LiveTvTask(this, 25), delay)
        } else {
            Log.w("LiveTvActivity", "EPG load failed after $epgRetryCount attempts")
        }
    }

    fun scheduleOverlayHide() {
        // Any earlier auto-hide is cancelled first, so repeated calls keep only one 5 s timer. No
        // new timer is set while a side panel is open.
        autoHideRunnable?.let { mainHandler.removeCallbacks(it) }
        if (categoryPanelOpen || favoritesPanelOpen) return
        autoHideRunnable = LiveTvTask(this, 9)
        mainHandler.postDelayed(autoHideRunnable!!, 5000)
    }

    fun showChannelOverlay(ch: IptvChannel) {
        infoBannerVisible = true

        // Cancels any running fade-out, whose end action would otherwise run after the banner has
        // been shown again.
        infoBanner.animate().cancel()
        autoHideRunnable?.let { mainHandler.removeCallbacks(it) }
        overlayTimeoutRunnable?.let { mainHandler.removeCallbacks(it) }

        channelNameView.setText(ch.name)
        channelNumberView.setText(ch.channelNumber.toString())

        val logoUrl = ch.logoUrl
        if (logoUrl != null && !logoUrl.isEmpty()) {
            // Logos are cached on disk as their source data, and the launcher logo is shown while
            // loading and when no logo URL exists.
            Glide.with(this)
                .load(ch.logoUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.launcher_logo)
                .into(channelLogo)
        } else {
            channelLogo.setImageResource(R.drawable.launcher_logo)
        }

        updateOverlayEpg(ch)

        infoBanner.visibility = View.VISIBLE
        // Starts 20 dp lower and transparent, then rises and fades in over 300 ms.
        infoBanner.setAlpha(0f)
        infoBanner.setTranslationY(dpToPx(20).toFloat())
        infoBanner.animate().alpha(1f).translationY(0f).setDuration(300)
            .setInterpolator(DecelerateInterpolator(2.0f))
            .start()

        scheduleOverlayHide()
        // This 8 s task runs alongside the 5 s auto-hide and, unlike it, is scheduled even while a
        // side panel is open.
        val timeout = LiveTvTask(this, 0)
        overlayTimeoutRunnable = timeout
        mainHandler.postDelayed(timeout, 8000)
    }

    fun showTutorialOnce() {
        val prefs: SharedPreferences = getSharedPreferences("iptv_prefs", Context.MODE_PRIVATE)
        // The flag is written as soon as the overlay appears, so the tutorial shows at most once
        // per install even if the app closes before it is dismissed.
        if (prefs.getBoolean("tutorial_shown", false)) return
        tutorialVisible = true
        tutorialOverlay.visibility = View.VISIBLE
        tutorialOverlay.alpha = 0f
        tutorialOverlay.animate().alpha(1f).setDuration(300).start()
        // Taking focus here lets the next key press reach dispatchKeyEvent, which closes the
        // tutorial.
        tutorialOverlay.requestFocus()
        prefs.edit().putBoolean("tutorial_shown", true).apply()
    }

    /**
     * Shows the program flagged as now and the list element after it. The "next" row is therefore
     * only the next airing if the list is in time order. When there is no guide data, no match, or
     * no current program, the rows are hidden instead of left with stale text.
     */
    fun updateOverlayEpg(ch: IptvChannel) {
        if (!epgData.isNullOrEmpty()) {
            val programs = findEpgForChannel(ch)
            if (!programs.isNullOrEmpty()) {
                Log.d("LiveTvActivity", "updateOverlayEpg: ${programs.size} programs for '${ch.name}'")
                val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                val now = System.currentTimeMillis()
                var currentProgram: EpgProgram? = null
                var nextProgram: EpgProgram? = null
                for (i in programs.indices) {
                    if (programs[i].isNow) {
                        currentProgram = programs[i]
                        nextProgram = if (i + 1 < programs.size) programs[i + 1] else null
                        break
                    }
                }
                if (currentProgram == null && programs.isNotEmpty()) {
                    val first = programs[0]
                    Log.d("LiveTvActivity", "EPG: no 'now' program. currentTime=$now firstStart=${first.startTime} firstEnd=${first.endTime} title='${first.title}'")
                }
                if (currentProgram != null) {
                    nowProgressLayout.visibility = View.VISIBLE
                    nowTitleView.setText(currentProgram.title)
                    nowTimeView.setText("${timeFormat.format(Date(currentProgram.startTime))} - ${timeFormat.format(Date(currentProgram.endTime))}")
                    // The bar takes its value from the program's own progress percentage.
                    nowProgressBar.progress = currentProgram.getProgressPercent()
                } else {
                    nowProgressLayout.visibility = View.GONE
                }
                if (nextProgram != null) {
                    nextProgressLayout.visibility = View.VISIBLE
                    nextTitleView.setText(nextProgram.title)
                    nextTimeView.setText(timeFormat.format(Date(nextProgram.startTime)))
                } else {
                    nextProgressLayout.visibility = View.GONE
                }
                return
            }
            Log.d("LiveTvActivity", "updateOverlayEpg: no match for '${ch.name}' tvgId='${ch.tvgId}' tvgName='${ch.tvgName}'")
            nowProgressLayout.visibility = View.GONE
            nextProgressLayout.visibility = View.GONE
        } else {
            Log.d("LiveTvActivity", "updateOverlayEpg: epgData is empty/null")
            nowProgressLayout.visibility = View.GONE
            nextProgressLayout.visibility = View.GONE
        }
    }

    fun verifyParentalPin() {
        // Input is trimmed before comparison, so surrounding spaces do not count against the PIN.
        val pin = pinInput.getText().toString().trim()
        // The parental PIN is a setting (R.string.parental_pin).
        if (getString(R.string.parental_pin) == pin) {
            parentalUnlocked = true
            // The dialog is closed without hidePinDialog, so pendingChannel survives for the
            // fade's end action.
            pinDialogOpen = false
            pinPanel.animate().alpha(0f).setDuration(150).withEndAction(LiveTvTask(this, 4)).start()
        } else {
            pinErrorView.visibility = View.VISIBLE
            pinInput.setText("")
            pinInput.requestFocus()
            // On a wrong PIN the field is cleared and shaken 8 px left; the end action is left to
            // LiveTvTask.
            pinInput.animate().translationX(-8f).setDuration(50).withEndAction(LiveTvTask(this, 5)).start()
        }
    }

    /**
     * Only key-down events are handled; key-up events go straight to the default dispatch. Layers
     * are checked from the top: tutorial, error panel, PIN dialog, exit menu. Only after those do
     * Back, the channel keys and D-pad navigation apply.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            // Any key closes the tutorial, and that key is consumed so it does not also act on the
            // player.
            if (tutorialVisible) {
                tutorialVisible = false
                tutorialOverlay.animate().alpha(0f).setDuration(200).withEndAction(LiveTvTask(this, 7)).start()
                return true
            }
            // While the error panel is up, Back leaves the activity and every other key goes to
            // normal focus handling, such as Retry.
            if (errorPanel.visibility == View.VISIBLE) {
                if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                    finish()
                    return true
                }
                return super.dispatchKeyEvent(event)
            }
            if (pinDialogOpen) {
                if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                    hidePinDialog()
                    return true
                }
                return super.dispatchKeyEvent(event)
            }
            if (menuOpen) {
                if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                    hideMenu()
                    return true
                }
                return super.dispatchKeyEvent(event)
            }
            // Back closes the innermost open layer: favorites, then categories, then the banner.
            // Only when none is open does it show the exit menu, with focus on Cancel.
            val keyCode = event.keyCode
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (menuOpen) {
                    hideMenu()
                    return true
                }
                if (favoritesPanelOpen) {
                    hideFavoritesPanel()
                    return true
                }
                if (categoryPanelOpen) {
                    hideCategoryPanel()
                    return true
                }
                if (infoBannerVisible) {
                    hideInfoBanner()
                    return true
                }
                // Nothing left to close: show the exit menu
                menuOpen = true
                menuPanel.visibility = View.VISIBLE
                menuPanel.alpha = 0f
                menuPanel.animate().alpha(1f).setDuration(200).start()
                val cancelButton = findViewById<Button>(R.id.exit_menu_cancel)
                cancelButton?.requestFocus()
                return true
            }
            when (keyCode) {
                KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                    // Enter on the search row passes the whole channel list through a static field
                    // and opens the search screen; its result comes back through onActivityResult
                    // with request code 9001.
                    if (categoryPanelOpen && searchRow.hasFocus()) {
                        IptvSearchActivity.pendingResults = allChannels
                        startActivityForResult(Intent(this, IptvSearchActivity::class.java), 9001)
                        return true
                    }
                    // With no panel open, Enter toggles the info banner. When a panel is open, the
                    // key falls through to the default dispatch so the grid item receives the
                    // click.
                    if (!favoritesPanelOpen && !categoryPanelOpen) {
                        if (infoBannerVisible) {
                            hideInfoBanner()
                            return true
                        }
                        currentChannel?.let { showChannelOverlay(it) }
                        return true
                    }
                }
                KeyEvent.KEYCODE_GUIDE, KeyEvent.KEYCODE_INFO -> {
                    if (infoBannerVisible) {
                        hideInfoBanner()
                        return true
                    }
                    currentChannel?.let { showChannelOverlay(it) }
                    return true
                }
                KeyEvent.KEYCODE_PAGE_UP, KeyEvent.KEYCODE_CHANNEL_UP -> {
                    previousChannel()
                    return true
                }
                KeyEvent.KEYCODE_PAGE_DOWN, KeyEvent.KEYCODE_CHANNEL_DOWN -> {
                    nextChannel()
                    return true
                }
                // With no panel open, Up changes channel. Inside the category grid, Up on the
                // first row moves focus to the search row.
                KeyEvent.KEYCODE_DPAD_UP -> {
                    val panelOpen = categoryPanelOpen
                    if (!panelOpen && !favoritesPanelOpen) {
                        previousChannel()
                        return true
                    }
                    if (panelOpen && categoryGrid.hasFocus()) {
                        val focusedChild = categoryGrid.focusedChild
                        if (focusedChild != null && categoryGrid.getChildAdapterPosition(focusedChild) == 0) {
                            searchRow.requestFocus()
                            return true
                        }
                    }
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    val panelOpen = categoryPanelOpen
                    if (!panelOpen && !favoritesPanelOpen) {
                        nextChannel()
                        return true
                    }
                    // Down from the search row returns focus to the selected category row instead
                    // of the first row; the focus task is posted so it runs after the grid has
                    // laid out.
                    if (panelOpen && searchRow.hasFocus()) {
                        val position = categoryAdapter.selectedPosition
                        categoryGrid.setSelectedPosition(position)
                        categoryGrid.post(ChannelFocusTask(this, position, 0))
                        return true
                    }
                }
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    // Left first closes the favorites panel. Otherwise it opens the category
                    // panel, hiding the banner and stopping its auto-hide. When the category panel
                    // is already open, Left goes to the default dispatch.
                    if (favoritesPanelOpen) {
                        hideFavoritesPanel()
                        return true
                    }
                    val panelOpen = categoryPanelOpen
                    if (!panelOpen) {
                        if (panelOpen) {
                            return true
                        }
                        categoryPanelOpen = true
                        if (infoBannerVisible) {
                            hideInfoBanner()
                        }
                        autoHideRunnable?.let { mainHandler.removeCallbacks(it) }
                        categoryTitle.visibility = View.VISIBLE
                        categoryTitle.alpha = 0f
                        categoryTitle.translationX = -dpToPx(30).toFloat()
                        // The title fades in only after a 350 ms delay, once the 300 ms panel
                        // slide has nearly finished.
                        categoryTitle.animate().alpha(1f).translationX(0f).setStartDelay(350)
                            .setDuration(300)
                            .setInterpolator(DecelerateInterpolator()).start()
                        categoryPanel.visibility = View.VISIBLE
                        categoryPanel.translationX = -dpToPx(590).toFloat()
                        categoryPanel.animate().translationX(0f).setDuration(300)
                            .setInterpolator(DecelerateInterpolator(2.0f))
                            .start()
                        // Delayed 100 ms so the panel is visible before the follow-up task runs.
                        categoryGrid.postDelayed(LiveTvTask(this, 6), 100)
                        return true
                    }
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    val panelOpen = categoryPanelOpen
                    // With the category panel open, Right closes it only when focus is outside the
                    // category grid and the search row, which means in the channel list. Otherwise
                    // Right moves focus normally.
                    if (panelOpen) {
                        if (!categoryGrid.hasFocus() && !searchRow.hasFocus()) {
                            hideCategoryPanel()
                            return true
                        }
                        return super.dispatchKeyEvent(event)
                    }
                    val favoritesOpen = favoritesPanelOpen
                    if (favoritesOpen) {
                        return super.dispatchKeyEvent(event)
                    }
                    if (favoritesOpen) {
                        return true
                    }
                    // Opens favorites. The flag is set first so the banner and panel handlers
                    // below see the panel as open.
                    favoritesPanelOpen = true
                    if (panelOpen) {
                        hideCategoryPanel()
                    }
                    if (infoBannerVisible) {
                        hideInfoBanner()
                    }
                    autoHideRunnable?.let { mainHandler.removeCallbacks(it) }
                    overlayTimeoutRunnable?.let { mainHandler.removeCallbacks(it) }
                    categoryTitle.visibility = View.GONE
                    // The favorites list is rebuilt on every open by filtering allChannels against
                    // the saved URL set, so it follows channel-list order and picks up changes
                    // made elsewhere.
                    favoriteChannels.clear()
                    for (channel in allChannels) {
                        val url = channel.url
                        val prefs = favoritesStore.value as SharedPreferences
                        if (prefs.getStringSet("favorite_channels", HashSet<String>())?.contains(url) == true) {
                            favoriteChannels.add(channel)
                        }
                    }
                    favoritesAdapter.setChannels(favoriteChannels)
                    favoritesAdapter.epgByChannel = epgData
                    favoritesAdapter.notifyDataSetChanged()
                    if (favoriteChannels.isEmpty()) {
                        favoritesGrid.visibility = View.GONE
                        favoritesEmptyView.visibility = View.VISIBLE
                    } else {
                        favoritesGrid.visibility = View.VISIBLE
                        favoritesEmptyView.visibility = View.GONE
                    }
                    // Finds the current channel among the favorites. The loop ends with -1 when it
                    // is absent or when nothing is tuned.
                    var selIdx = 0
                    while (true) {
                        if (selIdx >= favoriteChannels.size) {
                            selIdx = -1
                            break
                        }
                        val current = currentChannel
                        if (current != null && favoriteChannels[selIdx].url == current.url) {
                            break
                        }
                        selIdx++
                    }
                    favoritesAdapter.setSelectedPosition(selIdx)
                    val offset = dpToPx(370)
                    favoritesPanel.visibility = View.VISIBLE
                    favoritesPanel.translationX = offset.toFloat()
                    favoritesPanel.animate().translationX(0f).setDuration(300)
                        .setInterpolator(DecelerateInterpolator(2.0f)).start()
                    favoritesGrid.postDelayed(LiveTvTask(this, 10), 100)
                    favoritesTitle.visibility = View.VISIBLE
                    favoritesTitle.alpha = 0f
                    favoritesTitle.translationX = dpToPx(30).toFloat()
                    favoritesTitle.animate().alpha(1f).translationX(0f).setStartDelay(350)
                        .setDuration(300)
                        .setInterpolator(DecelerateInterpolator()).start()
                    return true
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful search result with a URL is kept; tuning waits until onResume, which
        // follows this callback.
        if (requestCode == 9001 && resultCode == RESULT_OK && data != null) {
            val channelUrl = data.getStringExtra("result_channel_url")
            if (channelUrl != null) {
                pendingChannelUrl = channelUrl
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The steps below must run in this order: services and the HTTP client are created, then
        // views are bound and adapters wired, and only then is the access request sent, since its
        // callbacks touch those views.
        setContentView(R.layout.activity_live_tv)
        apiService = ApiClient.getInstance(this).api
        favoritesStore = TaggedWrapper(this)
        progressHelper = PlanTheme.getInstance(this)
        var client: OkHttpClient
        // Builds TLS around OcspFallbackTrustManager, which wraps the first X509 manager from the
        // default factory. If any step throws, the client falls back to OkHttp's default TLS with
        // the same timeouts.
        try {
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore makes the factory use the platform's default trust store.
            trustManagerFactory.init(null as KeyStore?)
            var defaultManager: X509TrustManager? = null
            for (manager in trustManagerFactory.trustManagers) {
                if (manager is X509TrustManager) {
                    defaultManager = manager
                    break
                }
            }
            val trustManager = OcspFallbackTrustManager(defaultManager)
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, arrayOf<TrustManager>(trustManager), null)
            client = OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .sslSocketFactory(sslContext.socketFactory, trustManager)
                .build()
        } catch (e: Exception) {
            Log.e("LiveTvActivity", "Failed to create custom SSL client", e)
            client = OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build()
        }
        httpClient = client
        playerView = findViewById(R.id.player_view)
        // The built-in controller is off; all remote input is handled in dispatchKeyEvent.
        playerView.useController = false
        loadingBar = findViewById(R.id.loading_bar)
        progressHelper.applyTo(loadingBar)
        infoBanner = findViewById(R.id.channel_info_banner)
        channelLogo = findViewById(R.id.overlay_channel_logo)
        channelLogo.clipToOutline = true
        channelNameView = findViewById(R.id.overlay_channel_name)
        channelNumberView = findViewById(R.id.overlay_channel_number)
        findViewById<TextView>(R.id.overlay_clock)
        nowProgressLayout = findViewById(R.id.overlay_now_layout)
        nowTitleView = findViewById(R.id.overlay_now_title)
        nowTimeView = findViewById(R.id.overlay_now_time)
        nowProgressBar = findViewById(R.id.overlay_now_progress)
        nextProgressLayout = findViewById(R.id.overlay_next_layout)
        nextTitleView = findViewById(R.id.overlay_next_title)
        nextTimeView = findViewById(R.id.overlay_next_time)
        progressHelper.applyTo(nowProgressBar)
        categoryTitle = findViewById(R.id.category_title)
        categoryPanel = findViewById(R.id.side_panel)
        categoryGrid = findViewById(R.id.category_grid)
        channelGrid = findViewById(R.id.channel_grid)
        searchRow = findViewById(R.id.search_row)
        val searchIcon = findViewById<ImageView>(R.id.search_icon)
        val searchLabel = findViewById<TextView>(R.id.search_label)
        // Explicit focus links join the search row to the category grid below it and the channel
        // grid to its right, and lead Up from the category grid back to the search row.
        searchRow.setNextFocusDownId(R.id.category_grid)
        searchRow.setNextFocusRightId(R.id.channel_grid)
        categoryGrid.setNextFocusUpId(R.id.search_row)
        searchRow.setOnClickListener(LiveTvClickListener(this, 0))
        searchRow.onFocusChangeListener = FocusChangeHandler(searchIcon, 11, searchLabel)
        favoritesPanel = findViewById(R.id.favorites_panel)
        favoritesGrid = findViewById(R.id.favorites_grid)
        favoritesEmptyView = findViewById(R.id.favorites_empty)
        favoritesTitle = findViewById(R.id.favorites_title)
        favoritesGrid.setNumColumns(1)
        // Favorites reuse the channel row adapter, with their own click and second-action
        // listeners, and share the same EPG map.
        favoritesAdapter = ChannelListAdapter(
            favoriteChannels, ChannelFavoriteClickListener(this, 0), ChannelFavoriteClickListener(this, 1), progressHelper
        )
        favoritesAdapter.epgByChannel = epgData
        favoritesAdapter.notifyDataSetChanged()
        favoritesGrid.adapter = favoritesAdapter
        tutorialOverlay = findViewById(R.id.tutorial_overlay)
        errorPanel = findViewById(R.id.error_panel)
        errorMessage = findViewById(R.id.error_message)
        retryButton = findViewById(R.id.error_retry_button)
        findViewById<Button>(R.id.error_back_button).setOnClickListener(LiveTvClickListener(this, 1))
        // Retry sends the access check again, leading either to the channel list or back to this
        // panel.
        retryButton.setOnClickListener { retryAccess(this) }
        menuPanel = findViewById(R.id.exit_menu_panel)
        val confirmButton = findViewById<Button>(R.id.exit_menu_confirm)
        val cancelButton = findViewById<Button>(R.id.exit_menu_cancel)
        confirmButton.setOnClickListener(LiveTvClickListener(this, 4))
        cancelButton.setOnClickListener(LiveTvClickListener(this, 3))
        pinPanel = findViewById(R.id.pin_panel)
        pinInput = findViewById(R.id.pin_input)
        pinErrorView = findViewById(R.id.pin_error)
        val pinConfirmButton = findViewById<Button>(R.id.pin_confirm_button)
        val pinCancelButton = findViewById<Button>(R.id.pin_cancel_button)
        pinConfirmButton.setOnClickListener(LiveTvClickListener(this, 6))
        pinCancelButton.setOnClickListener(LiveTvClickListener(this, 5))
        pinInput.setOnEditorActionListener(EditorActionHandler(this, 1))
        categoryGrid.setNumColumns(1)
        channelGrid.setNumColumns(1)
        categoryGrid.setOnKeyListener(SwitchKeyListener(3, this))
        categoryAdapter = OptionAdapter(categories, ChannelFavoriteClickListener(this, 2), progressHelper)
        channelAdapter = ChannelListAdapter(
            visibleChannels, ChannelFavoriteClickListener(this, 3), ChannelFavoriteClickListener(this, 4), progressHelper
        )
        categoryGrid.adapter = categoryAdapter
        channelGrid.adapter = channelAdapter
        loadingBar.visibility = View.VISIBLE
        // The spinner stays up until the access callback either requests channels or shows the
        // error panel.
        apiService.getIptvAccess().enqueue(TaggedWrapper(8, this))
    }

    /**
     * Releases the player, drops every pending handler callback so no delayed task touches
     * destroyed views, and shuts the executor down before calling super.
     */
    override fun onDestroy() {
        cancelPendingHide()
        player?.let {
            it.stop()
            playerView.player = null
            it.release()
            player = null
        }
        mainHandler.removeCallbacksAndMessages(null)
        executor.shutdown()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Resumes the player that onStop paused; it does nothing when no player exists.
        player?.playWhenReady = true
        val url = pendingChannelUrl
        if (url != null) {
            pendingChannelUrl = null
            // A search result is tuned only if its URL is still in allChannels; an unknown URL is
            // dropped without notice.
            for (i in 0 until allChannels.size) {
                if (url == allChannels[i].url) {
                    tuneToChannel(allChannels[i], i)
                    if (categoryPanelOpen) {
                        hideCategoryPanel()
                    }
                    return
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // The player is paused, not released, so returning to the activity continues the same
        // stream.
        player?.playWhenReady = false
    }

    fun cancelPendingHide() {
        val runnable = pendingRunnable
        if (runnable != null) {
            mainHandler.removeCallbacks(runnable)
            pendingRunnable = null
        }
    }

    /**
     * Wraps at the end. Example: with 10 channels, index 9 goes to 0, and -1 (nothing tuned) goes
     * to 0.
     */
    fun nextChannel() {
        if (allChannels.isEmpty()) return
        val index = if (currentIndex >= allChannels.size - 1) 0 else currentIndex + 1
        tuneToChannel(allChannels[index], index)
    }

    /**
     * Wraps at the start. Example: with 10 channels, index 0 or -1 becomes 10 and is then
     * decremented to 9.
     */
    fun previousChannel() {
        if (allChannels.isEmpty()) return
        var index = currentIndex
        if (index <= 0) {
            index = allChannels.size
        }
        index--
        tuneToChannel(allChannels[index], index)
    }

    /**
     * Rounds to the nearest pixel. Example: 370 dp at density 1.5 gives 555 px, and 20 dp at
     * density 2.0 gives 40 px.
     */
    fun dpToPx(dp: Int): Int {
        return Math.round(dp * resources.displayMetrics.density)
    }

    fun selectCategory(category: String) {
        // An unknown category name leaves the list unchanged. Otherwise the list is refilled,
        // scrolled to the top, and the current channel is highlighted, or -1 when it is not in
        // this category.
        val channels = channelsByCategory[category]
        if (channels != null) {
            visibleChannels.clear()
            visibleChannels.addAll(channels)
            channelAdapter.setChannels(visibleChannels)
            channelGrid.scrollToPosition(0)
            var selIdx = -1
            val current = currentChannel
            if (current != null) {
                for (i in 0 until visibleChannels.size) {
                    if (visibleChannels[i].url == current.url) {
                        selIdx = i
                        break
                    }
                }
            }
            channelAdapter.setSelectedPosition(selIdx)
        }
    }

}
