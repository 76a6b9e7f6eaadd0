/*
 * Each overridden method branches on the integer type fixed at construction and casts target to
 * the object that branch expects, so calling a method on an instance built for another type fails
 * at that cast. Retrofit callbacks update the fragment or activity held in target on success or
 * failure, and the OkHttp callbacks complete a SettableFuture. parse() turns MP4-boxed WebVTT
 * bytes into cues through a reused ParsableByteArray. parseLottieComposition() picks a zip, gzip
 * or JSON reader from the MIME type and URL, and can read through a cache file that it renames
 * after a successful parse.
 */
package app.dispatch2

import callbacks.ConnectionListener
import com.belbezo.apptv.R
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.Util
import composition.CompositionFactory
import composition.ParseResult
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource
import fonts.TypefaceLoader
import com.google.common.base.Function
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.Options
import logging.Logger
import androidx.appcompat.view.menu.MenuPresenter.Callback as MenuCallback
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.SubMenuBuilder
import com.bumptech.glide.Glide.RequestOptionsFactory
import app.playback.DispatchRunnable
import popup.MenuPresenter
import com.bumptech.glide.load.engine.Resource
import app.scoped.ProviderSource
import app.tv.handlers.ChannelListUpdater
import app.tv.handlers.FavoritesFragment
import app.tv.handlers.LiveChannelLoader
import app.tv.handlers.MovieDetailFragment
import app.tv.handlers.SearchFragment
import app.tv.handlers.SeriesDetailFragment
import androidx.media3.extractor.ChunkIndex
import sessions.SessionDependency
import androidx.media3.extractor.text.SubtitleParser.OutputOptions
import androidx.media3.extractor.text.SubtitleParser
import androidx.media3.extractor.text.CuesWithTiming
import app.tasks.TaskRunnable
import androidx.media3.common.text.Cue
import text.CueBuilder
import textview.TextViewHelper
import webvtt.WebvttCueParser
import webvtt.WebvttCueInfoBuilder
import window.WindowDelegate

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.google.common.base.Preconditions
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.belbezo.apptv.model.FavoriteItem
import com.belbezo.apptv.model.IptvInfoResponse
import com.belbezo.apptv.model.TvSessionResponse
import com.belbezo.apptv.model.UserMeResponse
import com.belbezo.apptv.model.VastAdResponse
import com.belbezo.apptv.ui.LiveTvActivity
import com.belbezo.apptv.ui.LoginActivity
import com.belbezo.apptv.ui.MoreOptionsActivity
import com.belbezo.apptv.ui.PlayerActivity
import com.belbezo.apptv.ui.ProfileEditActivity
import com.google.common.collect.Maps.EntryTransformer
import com.google.common.util.concurrent.SettableFuture
import sessions.DependentComponent
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets
import java.util.Collections
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// One class serving many callback roles; `type` selects the role and `target` holds its state.
class ActionDispatcher<T>(val type: Int, @JvmField var target: Any?) : RequestOptionsFactory, SubtitleParser, Callback<T>, okhttp3.Callback, ResourceTranscoder<Bitmap, BitmapDrawable>, EntryTransformer<Any?, Any?, Any?>, ProviderSource, MenuCallback, ConnectionListener {

    /**
     * Type 15 keeps the SharedPreferences opened with mode 0; getDeviceId, setActivePlanId,
     * setHasSubscription, setSubscriptionStateSignature, getProfileId and isProfileKids all cast
     * target to it.
     */
    constructor(context: Context) : this(15, context.getSharedPreferences("cinevs_auth", 0))

    /**
     * Type 0 keeps the wrapper as target; get() reads its value, and parseLottieComposition() uses
     * it for cache writes and the cache directory.
     */
    constructor(source: TaggedWrapper<*>, loader: TypefaceLoader) : this(0, source)

    /**
     * The cast to functions.MergedFunction runs at construction, so passing any other Function
     * throws here rather than later; transformEntry() applies the stored function.
     */
    constructor(function: Function<*, *>) : this(4, function as functions.MergedFunction)

    /**
     * Types 18, 19 and 21 get a counter, a flag or an insertion-ordered map, and type 26 gets no
     * state. Every other type gets a ParsableByteArray, which parse() requires.
     */
    constructor(type: Int) : this(
        type,
        when (type) {
            18 -> AtomicInteger(0)
            19 -> AtomicBoolean(false)
            // indexEntry() fills this map; insertion order is kept, so iteration follows the order
            // in which timestamps were first seen.
            21 -> LinkedHashMap<Long, ChunkIndex>()
            // With a null target, build() returns a fresh RequestOptions on each call instead of a
            // shared instance.
            26 -> null
            else -> ParsableByteArray()
        }
    )

    constructor(view: TextView) : this(5, TextViewHelper(view))

    /**
     * The session is held through a WeakReference, so this object does not keep it reachable.
     */
    constructor(session: android.support.v4.media.session.MediaSessionCompat) : this(17, WeakReference(session))

    private fun handleCallError(call: Call<*>, throwable: Throwable) {}
    private fun handleCallCancel(call: Call<*>, throwable: Throwable) {}

    /**
     * The nullable cast lets a null target (type 26) fall through to default options, while a
     * non-null target of another class throws ClassCastException at the cast.
     */
    override fun build(): RequestOptions {
        val options = target as RequestOptions?
        if (options != null) {
            return options
        }
        return RequestOptions()
    }

    /**
     * For type 25, closing goes to the window delegate's panel. Otherwise, a submenu first closes
     * its root menu with false as the close-all flag, and the close is then passed to the
     * presenter's callback if one is set, with the original menu and flag.
     */
    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        when (type) {
            25 -> (target as WindowDelegate).closePanel(menu)
            else -> {
                if (menu is SubMenuBuilder) {
                    menu.rootMenu.close(false)
                }
                val callback = (target as MenuPresenter).callback
                callback?.onCloseMenu(menu, allMenusAreClosing)
            }
        }
    }

    /**
     * Type 25 reports the menu to the window callback using feature id 108 and returns true even
     * when no callback is set. Other types forward only submenus that differ from the presenter's
     * own menu. They return false when it is that menu or when no callback exists, so the caller
     * treats the submenu as unhandled.
     */
    override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
        when (type) {
            25 -> {
                val callback = (target as WindowDelegate).window.callback
                callback?.onMenuOpened(108, menu)
                return true
            }
            else -> {
                val presenter = target as MenuPresenter
                var handled = false
                if (menu !== presenter.menu) {
                    val callback = presenter.callback
                    if (callback != null) {
                        handled = callback.onOpenSubMenu(menu)
                    }
                }
                return handled
            }
        }
    }

    /**
     * Both ConnectionListener methods only forward to the listener held in target, unchanged.
     */
    override fun d(i: Int) {
        (target as ConnectionListener).d(i)
    }

    override fun e() {
        (target as ConnectionListener).e()
    }

    /**
     * Reads top-level boxes between offset and offset + length. Each box starts with a 4-byte
     * size, which counts its own 8 header bytes, followed by a 4-byte type. Example: a cue box of
     * size 40 leaves 32 bytes of children; a child of size 20 has a 12-byte payload, which leaves
     * 32 - 8 - 12 = 12 bytes for later children.
     */
    override fun parse(data: ByteArray, offset: Int, length: Int, options: OutputOptions, output: Consumer<CuesWithTiming>) {
        val reader = target as ParsableByteArray
        // The limit is set to offset + length before the position is moved to offset, so
        // bytesLeft() counts only the requested range and ignores data past it.
        reader.reset(data, offset + length)
        reader.setPosition(offset)
        val list = ArrayList<Cue>()
        while (reader.bytesLeft() > 0) {
            // A trailing fragment shorter than a header throws IllegalArgumentException, so the
            // whole call fails and output.accept is never reached for that buffer.
            Preconditions.checkArgument(reader.bytesLeft() >= 8, "Incomplete Mp4Webvtt Top Level box header found.")
            val boxSize = reader.readInt()
            val boxType = reader.readInt()
            // "vttc" box
            if (boxType == 1987343459) {
                var remaining = boxSize - 8
                var text: CharSequence? = null
                var builder: CueBuilder? = null
                while (remaining > 0) {
                    Preconditions.checkArgument(remaining >= 8, "Incomplete vtt cue box header found.")
                    val childSize = reader.readInt()
                    val childType = reader.readInt()
                    remaining -= 8
                    val payloadSize = childSize - 8
                    val bytes = reader.data
                    val position = reader.position
                    val label = Util.DEVICE
                    // The payload string is decoded from the backing array at the current position
                    // before skipBytes advances past it; swapping these two steps would decode the
                    // following bytes instead.
                    val payload = String(bytes, position, payloadSize, StandardCharsets.UTF_8)
                    reader.skipBytes(payloadSize)
                    remaining -= payloadSize
                    // "sttg" box: cue settings
                    if (childType == 1937011815) {
                        val config = WebvttCueInfoBuilder()
                        WebvttCueParser.parseSettings(payload, config)
                        // When several settings boxes appear in one cue, each replaces the
                        // builder, so the last one wins; the same applies to the text box below.
                        builder = config.builder()
                    } else if (childType == 1885436268) {
                        // "payl" box: cue text
                        text = WebvttCueParser.parseText(null, payload.trim { it <= ' ' }, Collections.EMPTY_LIST)
                    }
                }
                // A cue box without a text child still produces a cue, with empty text, so the cue
                // count matches the number of cue boxes.
                if (text == null) {
                    text = ""
                }
                // With settings, their builder receives the text and has its image cleared.
                // Without settings, a default-configured builder carries only the text.
                list.add(if (builder != null) {
                    builder.text = text
                    builder.image = null
                    builder.build()
                } else {
                    val cuePattern = WebvttCueParser.CUE_PATTERN
                    val config = WebvttCueInfoBuilder()
                    config.text = text
                    config.builder().build()
                })
            } else {
                // Boxes of any other type are skipped whole by their declared size minus the
                // header already read.
                reader.skipBytes(boxSize - 8)
            }
        }
        // All cues from the buffer are emitted together in one CuesWithTiming, after the whole range
        // has been read.
        output.accept(CuesWithTiming(list, -9223372036854775807L, -9223372036854775807L))
    }

    /**
     * Each call builds a new DependentComponent around the SessionDependency stored in the
     * wrapper's value; the result is never cached here.
     */
    override fun get(): Any {
        val dependency = (target as TaggedWrapper<*>).value as SessionDependency
        return DependentComponent(dependency)
    }

    override fun transformEntry(key: Any?, value: Any?): Any? {
        // The key is ignored, so equal values under different keys transform identically.
        return (target as Function<Any?, Any?>).apply(value)
    }

    // Keeps the first entry seen for each leading timestamp.
    fun indexEntry(entry: ChunkIndex) {
        val timestamps = entry.timesUs
        // An entry with no timestamps has no leading key and is dropped. For a repeated leading
        // timestamp, the later entry is ignored rather than replacing the first.
        if (timestamps.size > 0) {
            val map = target as LinkedHashMap<Long, ChunkIndex>
            if (!map.containsKey(timestamps[0])) {
                map[entry.timesUs[0]] = entry
            }
        }
    }

    override fun getCueReplacementBehavior(): Int { return 2 }

    override fun transcode(resource: Resource<Bitmap>, options: Options): Resource<BitmapDrawable>? {
        // Target must be Resources; the bitmap resource is wrapped through
        // LazyBitmapDrawableResource.obtain together with those resources.
        return LazyBitmapDrawableResource.obtain(target as Resources, resource)
    }

    @Throws(IOException::class)
    fun parseLottieComposition(context: Context, url: String, stream: InputStream, mimeType: String?, cacheKey: String?): ParseResult {
        val mime = mimeType ?: "application/json"
        val type: FileFormat
        val tw = target as TaggedWrapper<*>
        val result: ParseResult = if (mime.contains("application/zip") || mime.contains("application/x-zip") ||
            mime.contains("application/x-zip-compressed") || url.split("\\?".toRegex())[0].endsWith(".lottie")) {
            Logger.trace()
            type = FileFormat.ZIP
            if (cacheKey != null) {
                // With caching, the file returned by writeToCache is reopened and parsed with the
                // URL passed to the factory; without caching, the stream is parsed directly with a
                // null key.
                val file = tw.writeToCache(url, stream, type)
                CompositionFactory.fromZipStream(context, ZipInputStream(FileInputStream(file)), url)
            } else {
                CompositionFactory.fromZipStream(context, ZipInputStream(stream), null)
            }
        } else if (mime.contains("application/gzip") || mime.contains("application/x-gzip") ||
            url.split("\\?".toRegex())[0].endsWith(".tgs")) {
            Logger.trace()
            type = FileFormat.GZIP
            if (cacheKey != null) {
                val file = tw.writeToCache(url, stream, type)
                CompositionFactory.fromJsonStream(GZIPInputStream(FileInputStream(file)), url)
            } else {
                CompositionFactory.fromJsonStream(GZIPInputStream(stream), null)
            }
        } else {
            Logger.trace()
            type = FileFormat.JSON
            if (cacheKey != null) {
                val file = tw.writeToCache(url, stream, type)
                CompositionFactory.fromJsonStream(FileInputStream(file.absolutePath), url)
            } else {
                CompositionFactory.fromJsonStream(stream, null)
            }
        }
        // The file is renamed only when parsing yielded a value. Its final name is the temporary
        // path with every ".temp" removed, for example ".../abc.temp" becomes ".../abc". A failed
        // rename is only logged, and the parsed result is still returned.
        if (cacheKey != null && result.value != null) {
            val outputFileName = TaggedWrapper.cacheFileName(url, type, true)
            val inputFile = File(tw.getNetworkCacheDir(), outputFileName)
            val filePath = inputFile.absolutePath
            val newPath = filePath.replace(".temp", "")
            val cachedFile = File(newPath)
            val renamed = inputFile.renameTo(cachedFile)
            cachedFile.toString()
            Logger.trace()
            if (!renamed) {
                Logger.warning("Unable to rename cache file " + inputFile.absolutePath + " to " + cachedFile.absolutePath + ".")
            }
        }
        return result
    }

    // ── SharedPreferences helpers ────────────────────────────────────────────

    fun getDeviceId(): String {
        // A missing or empty id is replaced by "tv-" plus a random UUID and saved with apply(),
        // which updates the in-memory preferences at once; later calls therefore return the same
        // id.
        val prefs = target as SharedPreferences
        var deviceId = prefs.getString("device_id", null)
        if (deviceId.isNullOrEmpty()) {
            deviceId = "tv-" + UUID.randomUUID().toString()
            prefs.edit().putString("device_id", deviceId).apply()
        }
        return deviceId
    }

    fun setActivePlanId(planId: Int) {
        val prefs = target as SharedPreferences
        // apply() writes asynchronously, but reads through the same preferences object see the new
        // value immediately.
        prefs.edit().putInt("active_plan_id", planId).apply()
    }

    /**
     * parse() resets its buffer at the start of every call, so nothing carries over between calls.
     */
    override fun reset() {}

    fun setHasSubscription(enabled: Boolean) {
        val prefs = target as SharedPreferences
        prefs.edit().putBoolean("has_subscription", enabled).apply()
    }

    fun setSubscriptionStateSignature(signature: String?) {
        val prefs = target as SharedPreferences
        // SharedPreferences treats a null string as a removal, so passing null clears the stored
        // signature.
        prefs.edit().putString("subscription_state_signature", signature).apply()
    }

    fun getProfileId(): Int {
        val prefs = target as SharedPreferences
        // Returns -1 when no profile id has been stored.
        return prefs.getInt("profile_id", -1)
    }

    fun isProfileKids(): Boolean {
        val prefs = target as SharedPreferences
        // Returns false when the flag was never stored.
        return prefs.getBoolean("profile_kids", false)
    }

    // ── Retrofit callbacks, chosen by type ───────────────────────────────────

    override fun onFailure(call: Call<T>, t: Throwable) {
        // Each branch mirrors its onResponse counterpart. Detached fragments, finishing activities
        // and, for type 13, cancelled calls change nothing on screen, and types not listed ignore
        // failures.
        when (type) {
            6 -> { val fragment = target as FavoritesFragment; if (fragment.getActivity() == null) return; fragment.loadingIndicator.visibility = View.GONE; fragment.contentContainer.visibility = View.VISIBLE; fragment.showEmptyState(); Toast.makeText(fragment.getActivity(), R.string.profile_list_error, Toast.LENGTH_SHORT).show() }
            7 -> { val activity = target as LiveTvActivity; if (activity.isFinishing) return; activity.loadingBar.visibility = View.GONE; Toast.makeText(activity, R.string.error_load_channels, Toast.LENGTH_SHORT).show() }
            // The debug log entry is appended before the finishing check, so it is written even
            // when the activity is closing. The retry button appears and takes focus only while
            // tab 0 is selected.
            8 -> { val reason = "Falha de rede ao criar sessão TV: " + t.cause; val activity = target as LoginActivity; LoginActivity.appendDebugLog(activity, reason); if (activity.isFinishing) return; Log.e("LoginActivity", "Falha de rede ao criar sessão TV", t); LoginActivity.cancelAnimators(activity); if (activity.selectedTab == 0) { activity.binding.retryButton.visibility = View.VISIBLE; activity.binding.retryButton.requestFocus() } }
            // Type 9 has no lifecycle check, so its views are updated even if the activity is
            // finishing.
            9 -> { val activity = target as MoreOptionsActivity; activity.progressBar.visibility = View.GONE; activity.titleText.setText(R.string.more_sync_error); activity.subtitleText.setText(R.string.profile_list_error) }
            10 -> return
            // A failed ad request still calls requestPlaybackInfo(), so playback continues without
            // an ad.
            11 -> { val activity = target as PlayerActivity; if (activity.isFinishing) return; Log.w("PlayerActivity", "getVastAds failed", t); val speeds = PlayerActivity.SPEEDS; activity.requestPlaybackInfo() }
            12 -> { val activity = target as ProfileEditActivity; if (activity.isFinishing) return; activity.loadingContainer.visibility = View.GONE; Toast.makeText(activity, R.string.profile_list_error, Toast.LENGTH_SHORT).show() }
            13 -> { val fragment = target as SearchFragment; if (!fragment.isAdded) return; if (call.isCanceled) return; fragment.setLoading(false); fragment.resultsAdapter.setItems(ArrayList<Any?>()); fragment.noResultsText.setText(R.string.profile_list_error); fragment.noResultsText.setVisibility(View.VISIBLE) }
            else -> {}
        }
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        // Success paths require a 2xx status and a non-null body, except for types 12 and 13. Any
        // type not listed in this when falls to the last branch and is cast to
        // SeriesDetailFragment.
        when (type) {
            6 -> {
                val fragment = target as FavoritesFragment
                if (fragment.getActivity() == null) return
                fragment.loadingIndicator.visibility = View.GONE
                fragment.contentContainer.visibility = View.VISIBLE
                if (response.isSuccessful && response.body() != null) {
                    fragment.favorites = response.body() as List<FavoriteItem?>
                    fragment.applyTypeFilter()
                    fragment.movieTab.requestFocus()
                } else {
                    fragment.showEmptyState()
                }
            }
            7 -> {
                val activity = target as LiveTvActivity
                if (activity.isFinishing) return
                if (!response.isSuccessful || response.body() == null) {
                    activity.loadingBar.visibility = View.GONE
                    LiveTvActivity.showLoadError(activity, null)
                } else {
                    val iptvInfo = response.body() as IptvInfoResponse
                    if (iptvInfo.status) {
                        // Trimming drops leading and trailing characters up to the space code
                        // point, and lowercasing uses Locale.ROOT so the comparison does not
                        // depend on the device language; a null listType becomes "".
                        val listType = iptvInfo.listType?.trim { it <= ' ' }?.lowercase(Locale.ROOT) ?: ""
                        val hasApiUrl = iptvInfo.playerApiUrl != null && !iptvInfo.playerApiUrl.isEmpty()
                        val hasM3uUrl = iptvInfo.m3uUrl != null && !iptvInfo.m3uUrl.isEmpty()
                        Log.d("LiveTvActivity", "IPTV info: listType=" + listType + " preferredFormat=" + iptvInfo.preferredFormat + " hasApiUrl=" + hasApiUrl + " hasM3uUrl=" + hasM3uUrl)
                        val executorService = activity.executor
                        // Branches are tried in order: "api" with an API URL, then "m3u" or "m3u8"
                        // with an M3U URL, then any M3U URL, then any API URL. For example,
                        // listType " API " with only an M3U URL fails the first test and loads
                        // through the third branch.
                        if ("api" == listType && hasApiUrl) {
                            val delays = LiveTvActivity.epgRetryDelays
                            val loader = LiveChannelLoader(activity, iptvInfo.playerApiUrl, iptvInfo.serverUrl, iptvInfo.username, iptvInfo.password, iptvInfo.preferredFormat, activity.getSharedPreferences("cinevs_auth", 0).getBoolean("profile_allow_adult", false))
                            activity.executor.execute(loader)
                            // Before the EPG download is queued, the URL is stored and the retry
                            // count reset to 0; nothing is queued when epgUrl is null or empty.
                            if (iptvInfo.epgUrl != null && !iptvInfo.epgUrl.isEmpty()) {
                                activity.epgUrl = iptvInfo.epgUrl
                                activity.epgRetryCount = 0
                                executorService.execute(DispatchRunnable(activity, 11, activity.epgUrl))
                            }
                        } else if (("m3u" == listType || "m3u8" == listType) && hasM3uUrl) {
                            val delays = LiveTvActivity.epgRetryDelays
                            executorService.execute(ChannelListUpdater(activity, iptvInfo.m3uUrl, activity.getSharedPreferences("cinevs_auth", 0).getBoolean("profile_allow_adult", false), 2))
                            if (iptvInfo.epgUrl != null && !iptvInfo.epgUrl.isEmpty()) {
                                activity.epgUrl = iptvInfo.epgUrl
                                activity.epgRetryCount = 0
                                executorService.execute(DispatchRunnable(activity, 11, activity.epgUrl))
                            }
                        } else if (hasM3uUrl) {
                            val delays = LiveTvActivity.epgRetryDelays
                            executorService.execute(ChannelListUpdater(activity, iptvInfo.m3uUrl, activity.getSharedPreferences("cinevs_auth", 0).getBoolean("profile_allow_adult", false), 2))
                            if (iptvInfo.epgUrl != null && !iptvInfo.epgUrl.isEmpty()) {
                                activity.epgUrl = iptvInfo.epgUrl
                                activity.epgRetryCount = 0
                                executorService.execute(DispatchRunnable(activity, 11, activity.epgUrl))
                            }
                        } else if (hasApiUrl) {
                            val delays = LiveTvActivity.epgRetryDelays
                            activity.executor.execute(LiveChannelLoader(activity, iptvInfo.playerApiUrl, iptvInfo.serverUrl, iptvInfo.username, iptvInfo.password, iptvInfo.preferredFormat, activity.getSharedPreferences("cinevs_auth", 0).getBoolean("profile_allow_adult", false)))
                            if (iptvInfo.epgUrl != null && !iptvInfo.epgUrl.isEmpty()) {
                                activity.epgUrl = iptvInfo.epgUrl
                                activity.epgRetryCount = 0
                                executorService.execute(DispatchRunnable(activity, 11, activity.epgUrl))
                            }
                        } else {
                            activity.loadingBar.visibility = View.GONE
                            Toast.makeText(activity, "Nenhum formato de lista disponível no momento, tente novamente mais tarde.", Toast.LENGTH_LONG).show()
                        }
                    } else {
                        activity.loadingBar.visibility = View.GONE
                        LiveTvActivity.showLoadError(activity, null)
                    }
                }
            }
            8 -> {
                val activity = target as LoginActivity
                if (activity.isFinishing) return
                if (response.isSuccessful && response.body() != null) {
                    val session = response.body() as TvSessionResponse
                    activity.sessionId = session.sessionId
                    if (session.displayUrl != null && !session.displayUrl.isEmpty()) {
                        var displayText = session.displayUrl.replace("https://", "").replace("http://", "")
                        if (displayText.endsWith("/")) {
                            displayText = displayText.substring(0, displayText.length - 1)
                        }
                        activity.binding.urlText.text = displayText
                    }
                    // Uses the server's login URL when present, otherwise a fallback URI built
                    // from the session id.
                    val qrContent = if (session.loginUrl != null && !session.loginUrl.isEmpty()) session.loginUrl else "sampletv://tv-auth?session_id=" + session.sessionId
                    var bitmap: Bitmap? = null
                    try {
                        val hints = HashMap<EncodeHintType, Any>()
                        hints[EncodeHintType.MARGIN] = 1
                        // Encodes a 512x512 QR matrix with margin 1 and copies it pixel by pixel
                        // into an RGB_565 bitmap. If encoding throws, bitmap stays null and the
                        // image view keeps its previous content.
                        val matrix = QRCodeWriter().encode(qrContent, BarcodeFormat.QR_CODE, 512, 512, hints)
                        val qrBitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.RGB_565)
                        for (x in 0 until 512) {
                            var y = 0
                            while (y < 512) {
                                qrBitmap.setPixel(x, y, if (matrix.get(x, y)) Color.BLACK else Color.WHITE)
                                y++
                            }
                        }
                        bitmap = qrBitmap
                    } catch (e: Exception) {
                    }
                    if (bitmap != null) {
                        activity.binding.qrImage.setImageBitmap(bitmap)
                    }
                    activity.binding.codeText.text = session.code
                    if (activity.selectedTab == 0) {
                        activity.binding.retryButton.visibility = View.VISIBLE
                    }
                    LoginActivity.cancelAnimators(activity)
                    activity.binding.codePanel.visibility = View.VISIBLE
                    activity.binding.detailsPanel.visibility = View.VISIBLE
                    activity.startCountdown()
                    // The polling task is stored in pendingTask and posted on the main handler to
                    // run after 3000 ms.
                    val poll = TaskRunnable(5, activity)
                    activity.pendingTask = poll
                    activity.mainHandler.postDelayed(poll, 3000L)
                } else {
                    LoginActivity.appendDebugLog(activity, "Falha ao criar sessão TV: HTTP " + response.code())
                    Log.w("LoginActivity", "Falha ao criar sessão TV: HTTP " + response.code())
                    LoginActivity.cancelAnimators(activity)
                    if (activity.selectedTab == 0) { activity.binding.retryButton.visibility = View.VISIBLE; activity.binding.retryButton.requestFocus() }
                }
            }
            9 -> {
                val activity = target as MoreOptionsActivity
                activity.progressBar.visibility = View.GONE
                if (response.isSuccessful && response.body() != null) {
                    // The user is stored even when the body is null. The avatar loads only for a
                    // non-empty avatar string, cropped to a circle with ic_user as placeholder.
                    val userInfo = response.body() as UserMeResponse?
                    activity.user = userInfo
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.avatar)) {
                        com.bumptech.glide.Glide.with(activity).load(activity.user.avatar).circleCrop().placeholder(R.drawable.ic_user).into(activity.avatarView)
                    }
                    // refreshContent() runs only when no option has focus yet or the profile
                    // option has it; any other focused option keeps its current content.
                    if (activity.lastFocusedOption != null && activity.lastFocusedOption !== activity.profileOption) return
                    activity.refreshContent()
                } else {
                    activity.titleText.setText(R.string.more_sync_error)
                    activity.subtitleText.setText(R.string.profile_list_error)
                }
            }
            10 -> {
                val fragment = target as MovieDetailFragment
                // The first favorite whose resolved type is "movie" and whose id equals movieId
                // marks the movie as a favorite and stops the loop; without a match, isFavorite
                // keeps its value.
                if (fragment.getActivity() == null || !response.isSuccessful || response.body() == null) return
                val favorites = response.body() as List<*>
                val it: Iterator<*> = favorites.iterator()
                while (it.hasNext()) {
                    val favoriteItem = it.next() as FavoriteItem
                    if ("movie".equals(favoriteItem.getResolvedType()) && favoriteItem.favoritableId == fragment.movieId) {
                        fragment.isFavorite = true
                        fragment.favoriteIcon.setImageResource(R.drawable.ic_heart_filled)
                        return
                    }
                }
            }
            11 -> {
                val activity = target as PlayerActivity
                if (activity.isFinishing) return
                // Only the first list element is used. An ad with a non-empty video URL shows the
                // prompt, sets skipIntroSeconds to the ad duration, starts the player on the ad
                // URL and returns. Anything else, such as an empty list, falls through to
                // requestPlaybackInfo().
                if (response.isSuccessful && response.body() != null && !(response.body() as List<*>).isEmpty()) {
                    val vastAdResponse = (response.body() as List<*>)[0] as VastAdResponse?
                    if (vastAdResponse != null && vastAdResponse.videoUrl != null && !vastAdResponse.videoUrl.isEmpty()) {
                        activity.isResumePromptShown = true
                        activity.skipIntroSeconds = vastAdResponse.durationSeconds
                        activity.resumePrompt.visibility = View.VISIBLE
                        activity.restartButton.text = "Anúncio termina em " + vastAdResponse.durationSeconds + "s"
                        activity.restartButton.isFocusable = true
                        activity.restartButton.isFocusableInTouchMode = true
                        activity.restartButton.setBackgroundResource(R.drawable.resume_btn_bg)
                        activity.restartButton.setTextColor(Color.WHITE)
                        activity.restartButton.clearFocus()
                        activity.resumeButton.clearFocus()
                        activity.resumeButton.visibility = View.VISIBLE
                        activity.resumeButton.requestFocus()
                        activity.initializePlayer(0, vastAdResponse.videoUrl)
                        return
                    }
                }
                val speeds = PlayerActivity.SPEEDS
                activity.requestPlaybackInfo()
            }
            12 -> {
                val activity = target as ProfileEditActivity
                if (activity.isFinishing) return
                activity.loadingContainer.visibility = View.GONE
                // Any successful status finishes the activity with RESULT_OK without reading the
                // body.
                if (response.isSuccessful) { activity.setResult(Activity.RESULT_OK); activity.finish() }
                else Toast.makeText(activity, "Erro ao excluir perfil", Toast.LENGTH_SHORT).show()
            }
            13 -> {
                val fragment = target as SearchFragment
                if (!fragment.isAdded) return
                if (call.isCanceled) return
                fragment.setLoading(false)
                // A null body becomes an empty list, which shows the no-results text; a non-empty
                // list hides it.
                val list = if (response.body() != null) response.body() as List<Any?> else ArrayList<Any?>()
                fragment.resultsAdapter.setItems(list)
                fragment.noResultsText.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                if (list.isEmpty()) fragment.noResultsText.setText(R.string.search_no_results)
            }
            else -> {
                val fragment = target as SeriesDetailFragment
                if (fragment.getActivity() == null || !response.isSuccessful || response.body() == null) return
                val favorites = response.body() as List<*>
                val it: Iterator<*> = favorites.iterator()
                while (it.hasNext()) {
                    val favoriteItem = it.next() as FavoriteItem
                    // A match on both contentType and contentId sets detailLoaded and shows the
                    // filled heart on trailerIcon, stopping at the first match.
                    if (fragment.contentType.equals(favoriteItem.getResolvedType()) && favoriteItem.favoritableId == fragment.contentId) {
                        fragment.detailLoaded = true
                        fragment.trailerIcon.setImageResource(R.drawable.ic_heart_filled)
                        return
                    }
                }
            }
        }
    }

    /**
     * The future is completed with the raw response, unread, and any IOException fails it, so a
     * caller waiting on the future receives either the response or the exception.
     */
    override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) { (target as SettableFuture<Any?>).set(response) }
    override fun onFailure(call: okhttp3.Call, e: IOException) { (target as SettableFuture<Any?>).setException(e) }
}
