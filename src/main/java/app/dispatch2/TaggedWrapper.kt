/*
 * Bundles many unrelated adapters into one class, where the integer kind decides which interface
 * methods make sense and how value is cast. The adapters are Retrofit callbacks for the catalog,
 * live TV, profile edit, search and series detail screens, a content provider query and close
 * wrapper, ContentInfo accessors, a state flow updater, cache file helpers, a favorites toggle and
 * several factories. Each secondary constructor fixes a kind and builds the matching value, while
 * the kind-only constructor takes a fresh object from initialValue. Most methods cast value
 * without looking at kind, so calling one on a wrapper built for another kind ends in
 * ClassCastException. The cache helpers share one directory: getNetworkCacheDir creates it,
 * cacheFileName names the files in it, writeToCache writes under the temporary name and
 * findCachedFile probes the final names.
 */
package app.dispatch2

import android.app.Activity
import android.content.ClipData
import android.content.ClipDescription
import android.content.ContentProviderClient
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.view.ContentInfo
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import contentinfo.WrappedContentInfo
import datastore.FinalState
import datastore.ReadExceptionState
import datastore.State
import datastore.DataStore
import datastore.UnInitializedState
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import callbacks.ValueCallback

import com.belbezo.apptv.R
import com.belbezo.apptv.model.CatalogFiltersResponse
import com.belbezo.apptv.model.CatalogGenre
import com.belbezo.apptv.model.IptvAccessResponse
import com.belbezo.apptv.model.SearchSuggestion
import com.belbezo.apptv.ui.LiveTvActivity
import com.belbezo.apptv.ui.ProfileEditActivity
import com.google.common.base.Function
import guava.SplittingIterator
import guava.SplitterStrategy
import guava.TransformedEntry
import com.google.common.collect.Maps
import com.google.gson.JsonParser

import compat.CloseCompat
import compat.ContentQueryWrapper
import androidx.emoji2.viewsintegration.EmojiEditTextHelper

import config.MapBuilder

import kotlin.coroutines.Continuation

import fallback.UriContentInfo

import functions.Function2

import inject.InstanceFactory
import inject.Provider

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import kotlin.NoWhenBranchMatchedException

import coroutines.StateFlowImpl
import coroutines.NullSurrogate

import app.home.adapter.ClickHandler
import app.home.adapter.FocusChangeHandler

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import app.tv.handlers.CatalogFragment
import app.tv.handlers.SeriesDetailFragment
import androidx.media3.common.FlagSet
import app.tv.handlers.SearchFragment

import suppliers.ValueSupplier

import support.CacheContextHolder
import support.PlatformInputContentInfo

import com.google.common.base.Splitter

import threading.WorkerThreadFactory

import transport.EventStoreHelper

import androidx.lifecycle.viewmodel.ViewModelInitializer

/** Multi-purpose wrapper: [kind] selects the behaviour, [value] holds the wrapped object. */
class TaggedWrapper<T>(
    @JvmField val kind: Int,
    @JvmField var value: Any?,
) : ContentQueryWrapper,
    Callback<T>,
    ViewModelProvider.Factory,
    Provider,
    WrappedContentInfo,
    DataStore,
    ValueSupplier,
    SplitterStrategy,
    Function<Any?, Any?>,
    ValueCallback {

    /**
     * For kind 15 each call builds a new EventStoreHelper from the context held by the
     * InstanceFactory, so every call returns a distinct helper; every other kind returns value as
     * stored.
     */
    override fun get(): Any? =
        if (kind != 15) {
            value
        } else {
            val context = (value as InstanceFactory).instance as Context
            EventStoreHelper(EventStoreHelper.SCHEMA_VERSION, context, "com.google.android.datatransport.events")
        }

    /**
     * Wraps the transform in a PreferenceEditTransform with a null second argument and passes it,
     * with the continuation, to the wrapped DataStore, so the result comes from that store.
     */
    override fun c(transform: Function2, continuation: Continuation<*>): Any? =
        (value as DataStore).c(datastore.PreferenceEditTransform(transform, null), continuation)

    /**
     * Releases the held client when there is one; a null value, as left by the kind 1 constructor
     * when no client could be acquired, makes this do nothing.
     */
    override fun close() {
        val client = value as ContentProviderClient?
        if (client != null) {
            if (client is AutoCloseable) {
                client.close()
            } else if (client is ExecutorService) {
                CloseCompat.closeExecutor(client)
            } else {
                client.release()
            }
        }
    }

    /**
     * Delegates to the wrapped DataStore, so value must be one for this call to work.
     */
    override fun j(): coroutines.Flow = (value as DataStore).j()

    /**
     * These four accessors read clip, flags, the ContentInfo itself and source straight from
     * value, so they work only when value is a platform ContentInfo, as the kind 16 constructor
     * stores.
     */
    override fun b(): ClipData = (value as ContentInfo).clip

    override fun g(): Int = (value as ContentInfo).flags

    override fun h(): ContentInfo = value as ContentInfo

    override fun i(): Int = (value as ContentInfo).source

    /**
     * Returns a SplittingIterator over the given text that uses this wrapper as its strategy and
     * passes 0 as its last argument.
     */
    override fun f(splitter: Splitter, charSequence: CharSequence): Iterator<*> =
        SplittingIterator(this, splitter, charSequence, 0)

    /**
     * Pairs each incoming map entry with the EntryTransformer held in value; input must be a
     * Map.Entry or the cast throws.
     */
    override fun apply(input: Any?): Any? {
        val entry = input as Map.Entry<*, *>
        return TransformedEntry(entry, value as Maps.EntryTransformer<*, *, *>)
    }

    /**
     * Always throws, so this factory can only be used through the create overload that receives
     * CreationExtras.
     */
    override fun <V : ViewModel> create(modelClass: Class<V>): V =
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                "`CreationExtras` to be passed into `create` method.",
        )

    /**
     * Returns null both when no client was acquired and when the provider throws RemoteException;
     * the second case is also logged as a warning.
     */
    override fun query(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor? {
        val client = value as ContentProviderClient?
        if (client == null) {
            return null
        }
        return try {
            // The selection binds the first entry of selectionArgs to its single placeholder; no
            // sort order or cancellation signal is passed.
            client.query(uri, projection, "query = ?", selectionArgs, null, null)
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            null
        }
    }

    /**
     * Handles a network failure for each screen kind: 7 and the fallback branch show a toast only
     * while attached to an activity, 8 also hides its loading bar and finishes the activity, 9
     * hides its loading container but stays open, and 10 only hides the empty text.
     */
    override fun onFailure(call: Call<T>, t: Throwable) {
        when (kind) {
            7 -> {
                val fragment: Fragment = value as CatalogFragment
                if (fragment.activity != null) {
                    Toast.makeText(fragment.activity, R.string.connection_error, Toast.LENGTH_SHORT).show()
                }
            }
            8 -> {
                val activity = value as LiveTvActivity
                // Skipped once the activity is finishing, so the views of a closing screen are not
                // touched.
                if (!activity.isFinishing) {
                    activity.loadingBar.visibility = View.GONE
                    Toast.makeText(activity, R.string.connection_error, Toast.LENGTH_SHORT).show()
                    activity.finish()
                }
            }
            9 -> {
                val activity = value as ProfileEditActivity
                if (!activity.isFinishing) {
                    activity.loadingContainer.visibility = View.GONE
                    Toast.makeText(activity, R.string.connection_error, Toast.LENGTH_SHORT).show()
                }
            }
            10 -> {
                val fragment = value as SearchFragment
                // A cancelled call or a detached fragment leaves the empty text untouched.
                if (fragment.isAdded && !call.isCanceled) {
                    fragment.emptyText.visibility = View.GONE
                }
            }
            else -> {
                // Every kind other than 7 to 10 is cast to SeriesDetailFragment, so the wrapper must
                // hold one.
                val fragment: Fragment = value as SeriesDetailFragment
                if (fragment.activity != null) {
                    Toast.makeText(fragment.activity, R.string.connection_error, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        when (kind) {
            7 -> {
                val fragment = value as CatalogFragment
                // Rebuilds the genre list and its chips from scratch, with an all-genres entry of
                // id 0 always first; for example, a body with three genres yields four chips.
                if (fragment.activity != null && response.body() != null) {
                    val genres = fragment.genres
                    genres.clear()
                    val allGenre = CatalogGenre()
                    allGenre.id = 0
                    allGenre.name = fragment.getString(R.string.all_genres)
                    genres.add(allGenre)
                    if ((response.body() as CatalogFiltersResponse).genres != null) {
                        genres.addAll((response.body() as CatalogFiltersResponse).genres)
                    }
                    fragment.filterContainer.removeAllViews()
                    val genreViews = fragment.genreViews
                    genreViews.clear()
                    // Padding and margin are converted from dp once, before the loop, and reused
                    // for every chip.
                    val inflater = LayoutInflater.from(fragment.requireContext())
                    val horizontalPadding = fragment.dpToPx(12)
                    val verticalPadding = fragment.dpToPx(8)
                    val bottomMargin = fragment.dpToPx(4)
                    val size = genres.size
                    var index = 0
                    while (index < size) {
                        val genre = genres[index] as CatalogGenre
                        index++
                        val view = inflater.inflate(R.layout.item_genre_chip, fragment.filterContainer, false) as TextView
                        // A generated id lets the tabs and the grid point their focus at this
                        // chip.
                        view.id = View.generateViewId()
                        view.text = genre.name ?: ""
                        view.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                        // Moving right from any chip focuses the catalog grid.
                        view.nextFocusRightId = R.id.catalog_grid
                        // The chip was inflated with the container as parent but attachToRoot
                        // false, which gives it LinearLayout params, so this cast holds.
                        val layoutParams = view.layoutParams as LinearLayout.LayoutParams
                        layoutParams.bottomMargin = bottomMargin
                        view.layoutParams = layoutParams
                        view.setOnClickListener(ClickHandler(fragment, 16, genre))
                        view.onFocusChangeListener = FocusChangeHandler(fragment, 9, genre)
                        fragment.filterContainer.addView(view)
                        genreViews.add(view)
                    }
                    // Called after every chip exists, so the styles cover the whole rebuilt list.
                    fragment.updateGenreStyles()
                    if (!genreViews.isEmpty()) {
                        // The first chip is always the all-genres chip, so moving down from each
                        // tab or left from the grid lands on it.
                        val firstId = (genreViews[0] as TextView).id
                        fragment.tabAll.nextFocusDownId = firstId
                        fragment.tabMovie.nextFocusDownId = firstId
                        fragment.tabSeries.nextFocusDownId = firstId
                        fragment.tabAnime.nextFocusDownId = firstId
                        fragment.gridView.nextFocusLeftId = firstId
                    }
                }
            }
            8 -> {
                val activity = value as LiveTvActivity
                if (!activity.isFinishing) {
                    // An unsuccessful response or an empty body counts as denial with no plan
                    // name, after the loading bar is hidden.
                    if (response.isSuccessful && response.body() != null) {
                        val access = response.body() as IptvAccessResponse
                        // Premium is checked before plus, so a user who has both gets sourceType
                        // premium.
                        if (access.hasIptvPremium) {
                            activity.sourceType = "premium"
                            LiveTvActivity.onAccessGranted(activity)
                        } else if (access.hasIptvPlus) {
                            activity.sourceType = "plus"
                            LiveTvActivity.onAccessGranted(activity)
                        } else {
                            LiveTvActivity.onAccessDenied(activity, access.planName)
                        }
                    } else {
                        activity.loadingBar.visibility = View.GONE
                        LiveTvActivity.onAccessDenied(activity, null)
                    }
                }
            }
            9 -> {
                val activity = value as ProfileEditActivity
                if (!activity.isFinishing) {
                    activity.loadingContainer.visibility = View.GONE
                    // Only a successful response closes the screen with RESULT_OK; otherwise the
                    // activity stays open and shows an error toast.
                    if (response.isSuccessful) {
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    } else {
                        var message: String? = null
                        try {
                            // Reads the error body as JSON and takes its message field. A missing
                            // body or a missing field leaves message null, and any parse exception
                            // is swallowed, so the fallback text is shown instead.
                            val errorBody = response.errorBody()
                            if (errorBody != null) {
                                val json = JsonParser.parseString(errorBody.string()).asJsonObject
                                if (json.has("message")) {
                                    message = json.get("message").asString
                                }
                            }
                        } catch (e: Exception) {
                        }
                        Toast.makeText(activity, message ?: "Erro ao salvar perfil", Toast.LENGTH_LONG).show()
                    }
                }
            }
            10 -> {
                val fragment = value as SearchFragment
                if (fragment.isAdded && !call.isCanceled) {
                    // Only the first suggestion is shown, and only when its title has
                    // non-whitespace text; a null body, an empty list or a blank title hides the
                    // empty text.
                    val list = response.body() as List<*>?
                    if (list != null && !list.isEmpty()) {
                        val suggestion = list[0] as SearchSuggestion
                        val title = suggestion.title
                        if (title != null && !title.trim { it <= ' ' }.isEmpty()) {
                            fragment.emptyText.text = fragment.getString(R.string.search_suggestion, suggestion.title)
                            fragment.emptyText.visibility = View.VISIBLE
                        } else {
                            fragment.emptyText.visibility = View.GONE
                        }
                    } else {
                        fragment.emptyText.visibility = View.GONE
                    }
                }
            }
            else -> {
                // Treats a successful response as a flip of detailLoaded. For example, false
                // becomes true, the filled heart icon fades in over 200 ms and the
                // added_to_favorites message shows; starting from true reverses all three.
                val fragment = value as SeriesDetailFragment
                if (fragment.activity != null && response.isSuccessful) {
                    val wasFavorite = fragment.detailLoaded
                    fragment.detailLoaded = !wasFavorite
                    fragment.trailerIcon.setImageResource(if (!wasFavorite) R.drawable.ic_heart_filled else R.drawable.ic_heart_outline)
                    // Alpha is reset to 0 first, so the fade always starts from invisible.
                    fragment.trailerIcon.alpha = 0.0f
                    fragment.trailerIcon.animate().alpha(1.0f).setDuration(200L).start()
                    Toast.makeText(
                        fragment.activity,
                        if (fragment.detailLoaded) R.string.added_to_favorites else R.string.removed_from_favorites,
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            }
        }
    }

    /**
     * Adds index to the FlagSet builder only when enabled; false adds nothing and never removes an
     * index already added.
     */
    fun onIndexToggled(index: Int, enabled: Boolean) {
        val collector = value as FlagSet.Builder
        if (enabled) {
            collector.add(index)
        }
    }

    /**
     * Moves the state flow to [newState]; a FinalState is kept and a DataState only
     * yields to a higher version.
     */
    fun updateState(newState: State) {
        var mutableStateFlow: StateFlowImpl
        var expected: Any?
        var update: Any?
        do {
            // The flow and its stored value are read again on every pass, so a retry works on
            // whatever was stored since; the loop ends only when b accepts the raw expected value
            // together with the update.
            mutableStateFlow = value as StateFlowImpl
            update = NullSurrogate.NULL
            expected = StateFlowImpl.s.get(mutableStateFlow)
            // A stored NullSurrogate.NULL counts as no state. It is mapped back to NullSurrogate.NULL before the
            // compare-and-set, because the swap must match the raw stored object.
            if (expected === NullSurrogate.NULL) {
                expected = null
            }
            // Example: a stored DataState with a of 2 is replaced by a newState whose a is 3, but
            // kept when newState's a is 1 or 2. UnInitializedState.b or a ReadExceptionState is
            // replaced by any newState, and any other stored value, null included, ends in
            // NoWhenBranchMatchedException.
            var current = expected as State?
            if (current !is ReadExceptionState && current != UnInitializedState.b) {
                if (current !is datastore.DataState) {
                    if (current !is FinalState) {
                        throw NoWhenBranchMatchedException()
                    }
                } else if (newState.a > current.a) {
                    current = newState
                }
            } else {
                current = newState
            }
            if (expected == null) {
                expected = NullSurrogate.NULL
            }
            if (current != null) {
                update = current
            }
        } while (!mutableStateFlow.b(expected, update))
    }

    /**
     * Reads the same field that updateState swaps, so it returns the latest stored State or null.
     */
    fun getState(): State? {
        val mutableStateFlow = value as StateFlowImpl
        val state = StateFlowImpl.s.get(mutableStateFlow)
        // The NullSurrogate.NULL sentinel means nothing has been stored yet and is reported as null.
        return (if (state === NullSurrogate.NULL) null else state) as State?
    }

    /**
     * Returns null when the metadata bundle lacks the key, so absent and false stay distinct; a
     * key that holds a non-boolean value reads as false.
     */
    fun getSessionsEnabled(): Boolean? {
        val bundle = value as Bundle
        return if (bundle.containsKey("firebase_sessions_enabled")) {
            bundle.getBoolean("firebase_sessions_enabled")
        } else {
            null
        }
    }

    /**
     * A plain file already sitting at the cache path is deleted first so that mkdirs can create
     * the directory; each call repeats both checks.
     */
    fun getNetworkCacheDir(): File {
        val holder = value as CacheContextHolder
        val cacheDir = File((holder.context as Context).cacheDir, "lottie_network_cache")
        if (cacheDir.isFile) {
            cacheDir.delete()
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        return cacheDir
    }

    /**
     * Probes the final, non-temporary names in the order JSON, ZIP, GZIP and returns the first
     * that exists, or null when none does.
     */
    fun findCachedFile(url: String): File? {
        var cachedFile = File(getNetworkCacheDir(), cacheFileName(url, CacheFileFormat.JSON, false))
        if (cachedFile.exists()) {
            return cachedFile
        }
        cachedFile = File(getNetworkCacheDir(), cacheFileName(url, CacheFileFormat.ZIP, false))
        if (cachedFile.exists()) {
            return cachedFile
        }
        cachedFile = File(getNetworkCacheDir(), cacheFileName(url, CacheFileFormat.GZIP, false))
        return if (cachedFile.exists()) cachedFile else null
    }

    @Throws(IOException::class)
    fun writeToCache(url: String, inputStream: InputStream, format: CacheFileFormat): File {
        // Writes to the temporary name from cacheFileName; use closes both the input and the
        // output stream, also when a read or write throws.
        val file = File(getNetworkCacheDir(), cacheFileName(url, format, true))
        inputStream.use { stream ->
            FileOutputStream(file).use { fileOutput ->
                val buffer = ByteArray(1024)
                // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                while (true) {
                    val read = stream.read(buffer)
                    if (read == -1) break
                    fileOutput.write(buffer, 0, read)
                }
                fileOutput.flush()
            }
        }
        return file
    }

    /**
     * Edits a copy of the stored set, because the set returned by getStringSet must not be changed
     * in place. It removes the id if present and adds it otherwise, and apply writes the result
     * asynchronously.
     */
    fun toggleFavoriteChannel(channelId: String) {
        val prefs = value as SharedPreferences
        val current =
            HashSet(prefs.getStringSet("favorite_channels", HashSet<String>()) ?: emptySet())

        if (current.contains(channelId)) {
            current.remove(channelId)
        } else {
            current.add(channelId)
        }

        prefs.edit().putStringSet("favorite_channels", current).apply()
    }

    /**
     * Only kind 16 gets the ContentInfoCompat form built from the wrapped ContentInfo's text;
     * other kinds use the default Object form.
     */
    override fun toString(): String =
        if (kind == 16) {
            "ContentInfoCompat{${value as ContentInfo}}"
        } else {
            super.toString()
        }

    /**
     * Kind 12 holds the favorites preferences that toggleFavoriteChannel edits.
     */
    constructor(activity: LiveTvActivity) :
        this(12, activity.getSharedPreferences("cinevs_iptv_favorites", 0))

    /**
     * Kind 23 copies the builder's entries into a new map before wrapping it read-only, so later
     * changes to the builder do not show; entries must be a HashMap or the cast throws.
     */
    constructor(builder: MapBuilder) :
        this(23, Collections.unmodifiableMap(HashMap<Any?, Any?>(builder.entries as HashMap<*, *>)))

    /**
     * Kind 27 holds the app's manifest metadata, or Bundle.EMPTY when there is none, so
     * getSessionsEnabled always has a bundle to read.
     */
    constructor(context: Context) :
        this(
            27,
            context.packageManager.getApplicationInfo(context.packageName, 128).metaData ?: Bundle.EMPTY,
        )

    constructor(initializers: Array<ViewModelInitializer<*>>) : this(13, initializers)

    constructor(text: EditText) : this(6, EmojiEditTextHelper(text))

    /**
     * Kind 3 picks the platform-backed content info from API 25 on and the URI fallback below it.
     */
    constructor(contentUri: Uri, description: ClipDescription, linkUri: Uri?) :
        this(
            3,
            if (Build.VERSION.SDK_INT >= 25) {
                PlatformInputContentInfo(contentUri, description, linkUri)
            } else {
                UriContentInfo(contentUri, description, linkUri, 1)
            },
        )

    /**
     * Kind 2 holds a pool with no core threads and a hand-off queue, so each task runs on an idle
     * thread or a new one, with no practical limit on their number. Idle threads end after 60
     * seconds.
     */
    constructor(threadFactory: WorkerThreadFactory) :
        this(
            2,
            ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory),
        )

    /**
     * Kind 1 may hold null when no client can be acquired for uri; close and query both treat that
     * case as nothing to do.
     */
    constructor(context: Context, uri: Uri) :
        this(1, context.contentResolver.acquireUnstableContentProviderClient(uri))

    constructor(contentInfo: ContentInfo) : this(16, contentInfo)

    /**
     * Construction from a kind alone takes its starting value from initialValue.
     */
    constructor(kind: Int) : this(kind, initialValue(kind))

    companion object {
        @JvmStatic
        fun wrap(instance: Any?): TaggedWrapper<*> {
            // Rejects null up front, so a kind 22 wrapper never holds null.
            if (instance == null) throw NullPointerException("instance cannot be null")
            return TaggedWrapper<Any?>(22, instance)
        }

        /** Builds the cache file name for [cacheKey], hashing keys that are too long. */
        @JvmStatic
        fun cacheFileName(
            cacheKey: String,
            format: CacheFileFormat,
            isTempCache: Boolean,
        ): String {
            // Example: a key with 300 word characters and a five-character extension exceeds the
            // limit of 237, so the key is replaced by the 32 hex characters of its MD5 digest.
            val filename = if (isTempCache) ".temp${format.extension}" else format.extension
            // Every run of non-word characters is dropped, so keys that differ only in those
            // characters map to the same name.
            var tempFilename = cacheKey.replace(Regex("\\W+"), "")
            // The extension, and the temp marker when present, count against 242; the fixed prefix
            // added on return brings the longest name to 255 characters.
            val cacheKeyMaxLength = 242 - filename.length

            if (tempFilename.length > cacheKeyMaxLength) {
                val fileNameBytes =
                    try {
                        val messageDigest = MessageDigest.getInstance("MD5")
                        messageDigest.digest(tempFilename.toByteArray())
                    } catch (e: NoSuchAlgorithmException) {
                        // Without MD5 the key is cut to the limit instead of hashed, keeping the
                        // same prefix and extension.
                        return "lottie_cache_${tempFilename.substring(0, cacheKeyMaxLength)}$filename"
                    }
                val stringBuilder = StringBuilder()
                for (b in fileNameBytes) {
                    // Each digest byte becomes two lowercase hex digits, including bytes that are
                    // negative as Kotlin values.
                    stringBuilder.append(String.format("%02x", b))
                }
                tempFilename = stringBuilder.toString()
            }
            return "lottie_cache_$tempFilename$filename"
        }

        // Only kinds 14, 17 and 20 get a fresh HashSet, a state flow starting at
        // UnInitializedState.b, or a FlagSet builder; any other kind starts with null.
        private fun initialValue(kind: Int): Any? =
            when (kind) {
                14 -> HashSet<Any?>()
                17 -> StateFlowImpl(UnInitializedState.b)
                20 -> FlagSet.Builder()
                else -> null
            }
    }
}
