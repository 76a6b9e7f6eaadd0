package app.home.adapter;

import android.media.AudioTrack;
import android.os.Handler;
import android.view.AttachedSurfaceControl;
import android.view.SurfaceView;
import android.view.View;
import android.window.SurfaceSyncGroup;

import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioTrackAudioOutput;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.KeyRequestInfo;

import app.dispatch2.TaggedWrapper;

import callbacks.ResultCallback;
import emojiconfig.EmojiConfigFactory;
import fonts.EmojiFontLoader;
import graphics.Transactions;
import playback.AudioOutputListener;
import ui.DispatchRunnable;
import ui.SurfaceControls;
import ui.SurfaceSyncGroups;
import ui.SyncCallback;

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Runnable whose work is chosen by {@code kind}, acting on up to three stored objects.
 */
public final class DeferredCall implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;
    public final Object extra;

    public DeferredCall(Object target, Object arg, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // Each kind fixes the runtime types of target, arg and extra. A wrong pairing throws
        // ClassCastException when run.
        switch (this.kind) {
            case 0:
                SeasonAdapter seasonAdapter = (SeasonAdapter) this.target;
                seasonAdapter.getClass();
                // Focus may have left the view by the time this runs. The season is selected only
                // if the view still has focus.
                if (((View) this.arg).hasFocus()) {
                    // getAdapterPosition returns -1 (NO_POSITION) for a detached holder, and
                    // selectSeason ignores -1.
                    seasonAdapter.selectSeason(((SeasonHolder) this.extra).getAdapterPosition());
                }
                break;
            case 1:
                TaggedWrapper taggedWrapper = (TaggedWrapper) this.target;
                taggedWrapper.getClass();
                AttachedSurfaceControl rootSurfaceControl = ((SurfaceView) this.arg).getRootSurfaceControl();
                // With no root surface control, for example when the view is not attached, nothing
                // is synced and extra's runnable never runs.
                if (rootSurfaceControl != null) {
                    SurfaceSyncGroup surfaceSyncGroup = SurfaceSyncGroups.create();
                    taggedWrapper.value = surfaceSyncGroup;
                    com.bumptech.glide.e_2.s(surfaceSyncGroup.add(rootSurfaceControl, new SyncCallback(0)));
                    ((DispatchRunnable) this.extra).run();
                    SurfaceControls.applyTransactionOnDraw(rootSurfaceControl, Transactions.create());
                }
                break;
            case 2:
                EmojiFontLoader emojiFontLoader = (EmojiFontLoader) this.target;
                ResultCallback resultCallback = (ResultCallback) this.arg;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.extra;
                emojiFontLoader.getClass();
                try {
                    androidx.emoji2.text.p_2 config = EmojiConfigFactory.create(emojiFontLoader.context);
                    // A null config means no emoji font provider exists. Throwing sends it down
                    // the same failure path as load errors.
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    androidx.emoji2.text.o loader = (androidx.emoji2.text.o) config.a;
                    synchronized (loader.r) {
                        loader.t = threadPoolExecutor;
                    }
                    config.a.a(new androidx.emoji2.text.j_2(resultCallback, threadPoolExecutor));
                } catch (Throwable th) {
                    // On any failure, the callback is told and the executor is shut down so its
                    // threads are released.
                    resultCallback.onFailure(th);
                    threadPoolExecutor.shutdown();
                }
                break;
            // Kinds 3 to 6 and the default only forward target, arg and extra, in that order, to
            // static helpers.
            case 3:
                AudioRendererEventListener.EventDispatcher.i((AudioRendererEventListener.EventDispatcher) this.target, (androidx.media3.common.s_2) this.arg, (DecoderReuseEvaluation) this.extra);
                break;
            case 4:
                Handler handler = (Handler) this.arg;
                AudioOutputListener outputListener = (AudioOutputListener) this.extra;
                AudioTrackAudioOutput.a((AudioTrack) this.target, handler, outputListener);
                break;
            case 5:
                DrmSessionEventListener.EventDispatcher.d((DrmSessionEventListener.EventDispatcher) this.target, (DrmSessionEventListener) this.arg, (Exception) this.extra);
                break;
            case 6:
                DrmSessionEventListener.EventDispatcher.f((DrmSessionEventListener.EventDispatcher) this.target, (DrmSessionEventListener) this.arg, (KeyRequestInfo) this.extra);
                break;
            default:
                CrashlyticsCore.i((CrashlyticsCore) this.target, (Throwable) this.arg, (Map) this.extra);
                break;
        }
    }
}
