package ui

import app.tv.handlers.HomeDataCallback
import app.tv.handlers.PlatformContentCallback
import app.tv.handlers.PlatformContentFragment
import app.tv.handlers.PlaybackListener
import app.tv.handlers.RowFocusCallback
import app.actions.ActionHandler
import app.dispatch.MultiTypeHandler
import dispatch.PresenterActionDispatcher
import androidx.emoji2.text.MetadataRepo
import owner.Owner
import recreate.RecreateCallbacks
import recreate.RecreateHelper
import streams.StreamCloser
import androidx.core.graphics.TypefaceCompat
import com.belbezo.apptv.ui.FreeChannelPlayerActivity
import com.belbezo.apptv.ui.IptvSearchActivity
import com.belbezo.apptv.ui.LiveTvActivity
import com.belbezo.apptv.ui.SubscriptionActivity

import android.app.Activity
import android.os.Build
import android.os.Trace
import android.util.Log
import android.view.View

import activity.ReportFullyDrawnExecutor
import activity.FullyDrawnReporter
import emoji.FontRequestMetadataLoader
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.VerticalGridView
import lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.Lifecycle
import audio.AudioBecomingNoisyReceiver
import androidx.media3.ui.PlayerView

import functions.MergedRunnable

import java.io.ByteArrayInputStream
import java.util.ArrayList
import java.util.Locale

/**
 * Runs one of several posted actions, selected by [kind], on [target].
 */
class DispatchRunnable(val kind: Int, val target: Any?) : Runnable {

    /**
     * The kind picks the cast for the target. A target of the wrong type throws
     * ClassCastException.
     */
    override fun run() {
        when (this.kind) {
            1 -> (this.target as ControlsRefresher).refresh()
            2 -> (this.target as PlayerView).invalidate()
            3 -> (this.target as VerticalGridView).requestFocus()
            4 -> {
                val activity = this.target as FreeChannelPlayerActivity
                // 8 is View.GONE. The overlay stays visible while input is locked.
                if (!activity.inputLocked) {
                    activity.controlsOverlay.visibility = 8
                }
            }
            5 -> (this.target as View).requestFocus()
            6 -> (this.target as RowFocusCallback).fragment.featuredContainer.requestFocus()
            7 -> (this.target as HomeDataCallback).owner.featuredContainer.requestFocus()
            8 -> (this.target as RowFocusCallback).fragment.featuredContainer.requestFocus()
            9 -> {
                val activity2 = this.target as IptvSearchActivity
                // Locale.ROOT keeps lowercasing independent of the device language. For example,
                // "I" becomes "i" even under a Turkish locale.
                val query = activity2.queryBuilder.toString().trim().lowercase(Locale.ROOT)
                // A blank query clears the results and hides both texts without starting a search.
                if (query.isEmpty()) {
                    activity2.channelAdapter.setChannels(ArrayList<Any>())
                    activity2.hintText.visibility = 8
                    activity2.statusText.visibility = 8
                    return
                }
                // The search runs off the main thread.
                Thread(app.playback.DispatchRunnable(activity2, 9, query)).start()
            }
            10 -> {
                val activity3 = (this.target as PlaybackListener).target as LiveTvActivity
                val exoPlayer = activity3.player
                // State 3 is Player.STATE_READY. Ready and wanting to play but not playing is
                // treated as a stall.
                if (exoPlayer != null && !exoPlayer.isPlaying && exoPlayer.playbackState == 3 && exoPlayer.playWhenReady) {
                    Log.w("LiveTvActivity", "Audio stall persisted, retrying stream")
                    activity3.retryStream()
                }
            }
            11 -> ((this.target as PlatformContentCallback).owner as PlatformContentFragment).gridView.requestFocus()
            12 -> (this.target as SubscriptionActivity).extraLayout.getChildAt(0).requestFocus()
            13 -> ((this.target as MultiTypeHandler).target as SubscriptionActivity).planGrid.requestFocus()
            15 -> StreamCloser.close(this.target as ByteArrayInputStream)
            16 -> (this.target as app.dispatch2.Decoder).decode()
            17 -> {
                val presenter = this.target as presenters.Presenter
                (presenter.dispatcher as PresenterActionDispatcher).dispatch(ActionHandler(16, presenter))
            }
            18 -> (this.target as FragmentActivity).invalidateOptionsMenu()
            19 -> {
                val holder = this.target as ReportFullyDrawnExecutor
                // Cleared after running, so a repeated post does nothing.
                holder.p?.run()
                holder.p = null
            }
            20 -> FullyDrawnReporter.b(this.target as FullyDrawnReporter)
            21 -> {
                val loader = this.target as FontRequestMetadataLoader
                // The loader's v is checked under the lock on r. If it is null the load is skipped
                // entirely.
                val fontsContract = loader.r
                synchronized(fontsContract) {
                    if (loader.v == null) {
                        return
                    }
                }
                try {
                    val fetchFonts = loader.d()
                    val fontsStatus = fetchFonts.resultCode
                    if (fontsStatus == 2) {
                        val loadEmojiFontStatus = loader.r
                        synchronized(loadEmojiFontStatus) {}
                    }
                    // A non-zero status is thrown so it reaches the catch below and is reported
                    // through onFailed.
                    if (fontsStatus != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($fontsStatus)")
                    }
                    val metadataRepoCreate = try {
                        // Nested trace sections each close in a finally block, so begin and end
                        // stay balanced even when opening the font fails.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val buildTypeface = TypefaceCompat.createFromFontInfo(loader.o, null, arrayOf(fetchFonts), 0)
                        val loadEmojiFont = androidx.core.graphics.TypefaceCompatUtil.mmap(loader.o, null, fetchFonts.uri)
                        if (loadEmojiFont == null || buildTypeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            MetadataRepo.create(buildTypeface, loadEmojiFont)
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // The result is delivered under the same lock, and only if v is still set at
                    // that point.
                    synchronized(loader.r) {
                        val mc = loader.v
                        mc?.onLoaded(metadataRepoCreate)
                    }
                    // b() is called on both the success and the failure path.
                    loader.b()
                } catch (th: Throwable) {
                    synchronized(loader.r) {
                        val mc2 = loader.v
                        mc2?.onFailed(th)
                    }
                    loader.b()
                }
            }
            22 -> {
                val io = this.target as ProcessLifecycleOwner
                val nFragment = io.p
                val nHostControllerCompat = io.t
                // ON_PAUSE is sent when p is 0. ON_STOP follows only once q is set and o is 0, and
                // r then records that it was sent.
                if (nFragment == 0) {
                    io.q = true
                    nHostControllerCompat.e(Lifecycle.Event.ON_PAUSE)
                }
                if (io.o == 0 && io.q) {
                    nHostControllerCompat.e(Lifecycle.Event.ON_STOP)
                    io.r = true
                }
            }
            23 -> {
                val b = this.target as AudioBecomingNoisyReceiver
                if (b.c.d) {
                    b.a.onAudioBecomingNoisy()
                }
            }
            26 -> {
                val activity = this.target as Activity
                if (!activity.isFinishing) {
                    val sdkInt = Build.VERSION.SDK_INT
                    // From API 28 a plain recreate is used. On 26 and 27 without the relaunch
                    // method it is also plain.
                    if (sdkInt >= 28) {
                        activity.recreate()
                    } else {
                        val registered = sdkInt == 26 || sdkInt == 27
                        val mFinishing = RecreateHelper.relaunchMethod
                        if (registered && mFinishing == null) {
                            activity.recreate()
                        } else {
                            if (RecreateHelper.performStopFallbackMethod != null || RecreateHelper.performStopMethod != null) {
                                // Falls back to a plain recreate when the token or thread is missing or anything fails.
                                var relaunched = false
                                try {
                                    // The main thread is read only when a token was found. Both
                                    // must be present to relaunch by reflection.
                                    val obj = RecreateHelper.tokenField.get(activity)
                                    val obj2 = if (obj != null) RecreateHelper.mainThreadField.get(activity) else null
                                    if (obj != null && obj2 != null) {
                                        val application = activity.application
                                        val callbacks = RecreateCallbacks(activity)
                                        // The callbacks are registered before the relaunch. The
                                        // post in the finally block runs even if the relaunch
                                        // throws.
                                        application.registerActivityLifecycleCallbacks(callbacks)
                                        RecreateHelper.mainHandler.post(MergedRunnable(callbacks, 7, obj))
                                        try {
                                            if (sdkInt == 26 || sdkInt == 27) {
                                                mFinishing!!.invoke(obj2, obj, null, null, 0, false, null, null, false, false)
                                            } else {
                                                activity.recreate()
                                            }
                                        } finally {
                                            RecreateHelper.mainHandler.post(MergedRunnable(application, 8, callbacks))
                                        }
                                        relaunched = true
                                    }
                                } catch (ignored: Throwable) {
                                }
                                // A missing token or thread, or any Throwable, leaves this false,
                                // so the activity is still recreated.
                                if (!relaunched) {
                                    activity.recreate()
                                }
                            } else {
                                activity.recreate()
                            }
                        }
                    }
                }
            }
            // Only the target's type is checked.
            else -> this.target as Owner
        }
    }
}
