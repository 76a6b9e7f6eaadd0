/*
 * Carries out one of many unrelated small jobs, picked by the integer kind and working on the
 * target and argument objects given to the constructor. Each kind casts target and argument to the
 * types it expects and then either acts at once or hands work to a handler, a new thread or a
 * private helper. The jobs cover one-time value hand-off, thread setup, loading and applying an
 * electronic programme guide, UI focus and scroll moves, installing a downloaded package,
 * connection-type detection and releasing power or Wi-Fi locks. Kind 11 posts a new instance of
 * kind 12, and kinds 20 and 22 start threads running kinds 21 and 23.
 */
package app.playback;

import app.tv.handlers.HomeFragment;
import app.tv.handlers.DismissClearListener;
import app.tv.handlers.DialogClickListener;
import app.tv.handlers.VideoSelectionFragment;
import app.tv.handlers.MovieDetailFragment;
import app.api.ApiClient;
import app.util.AppConfig;
import app.util.ActivityTracker;
import app.util.EpgParser;
import app.dispatch2.TaggedWrapper;
import app.tasks.LockManager;

import androidx.media3.common.util.HandlerWrapper;
import app.media.WakeLockRef;
import app.media.WifiLockRef;
import app.media.TelephonyCallbackImpl;
import app.media.ReceiverCallback;
import app.media.NetworkMonitor;
import app.media.ValueTransformer;
import app.media.ValueDispatch;

import app.concurrent.PriorityTask;
import app.concurrent.ResultHolder;
import app.inject.ValueListeners;
import app.inject.ValueSupplier;
import androidx.core.os.HandlerCompat;
import app.support.DelayedContextTask;
import app.support.SearchResultsPost;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;
import androidx.media3.common.audio.AudioManagerCompat;
import androidx.media3.exoplayer.analytics.MediaMetricsListener;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.ui.PlayerView;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import com.belbezo.apptv.App;
import com.belbezo.apptv.R;
import com.belbezo.apptv.model.EpgProgram;
import com.belbezo.apptv.model.IptvChannel;
import com.belbezo.apptv.model.StreamingVideosResponse;
import com.belbezo.apptv.ui.IptvSearchActivity;
import com.belbezo.apptv.ui.LiveTvActivity;
import com.belbezo.apptv.ui.UpdateActivity;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.common.base.Function;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPInputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

// Runs one of several small tasks, selected by kind.
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(); a value with no matching case (such as 5) makes run() return
     * without doing anything.
     */
    public final int kind;
    /**
     * The object the chosen branch works on; its expected type depends on kind, and a wrong type
     * fails with ClassCastException when run() casts it.
     */
    public final Object target;
    /**
     * Extra input for the chosen branch, such as a URL, a latch, a flag or a context; its type
     * also depends on kind.
     */
    public final Object argument;

    /**
     * Takes target before kind, an order that differs from the field order, so callers must pass
     * the object first and the branch number second.
     */
    public DispatchRunnable(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        // Every case returns on its own, so no branch falls through into the next one.
        switch (kind) {
            case 0: {
                LazyValue lazy = (LazyValue) target;
                ValueSupplier supplier = (ValueSupplier) argument;
                // The check runs outside the lock, so a second provide() is refused only once
                // value has already changed; the lock then swaps the listener list and the value
                // together.
                if (lazy.value == LazyValue.UNINITIALIZED) {
                    ValueListeners listeners;
                    synchronized (lazy) {
                        listeners = lazy.listeners;
                        lazy.listeners = null;
                        lazy.value = supplier;
                    }
                    // Listeners are notified outside the lock, using the list taken out of the
                    // object, so a listener that reads the lazy value already sees the supplier.
                    listeners.dispatch(supplier);
                    return;
                }
                // Reached when value is no longer UNINITIALIZED, meaning a supplier was already
                // provided.
                throw new IllegalStateException("provide() can be called only once.");
            }
            case 1:
                deliverResult();
                return;
            case 2:
                initApp();
                return;
            case 3: {
                PriorityTask task = (PriorityTask) target;
                // Both the priority and the StrictMode policy apply to the thread running this
                // call, and they are set before the wrapped runnable runs so that it executes
                // under them; a null policy leaves the current policy unchanged.
                Process.setThreadPriority(task.priority);
                StrictMode.ThreadPolicy policy = task.policy;
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }
                ((Runnable) argument).run();
                return;
            }
            case 4: {
                Callable callable = (Callable) target;
                TaggedWrapper wrapper = (TaggedWrapper) argument;
                ResultHolder result = (ResultHolder) wrapper.value;
                try {
                    // Any Exception from the callable is stored as the error instead of being
                    // thrown, so the caller of run() never sees it; an Error still propagates.
                    result.setValue(callable.call());
                } catch (Exception e) {
                    result.setError(e);
                }
                return;
            }
            case 6: {
                ((ProfileInstallerInitializer) target).getClass();
                // On API 28 and later the main-looper handler is created async, which lets its
                // messages skip synchronization barriers; older versions use a plain handler.
                Handler h = Build.VERSION.SDK_INT >= 28 ? HandlerCompat.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                Random random = new Random();
                // Math.max(1000, 1) is always 1000, so nextInt gives 0 to 999 and the task fires
                // between 5000 and 5999 ms after posting.
                int maxDelayMs = Math.max(1000, 1);
                h.postDelayed(new DelayedContextTask((Context) argument, 0), random.nextInt(maxDelayMs) + 5000);
                return;
            }
            case 7: {
                HomeFragment home = (HomeFragment) target;
                int scrollViewHeight = home.contentScroll.getHeight();
                int[] platLoc = new int[2];
                home.platformsSection.getLocationInWindow(platLoc);
                int[] scrollLoc = new int[2];
                home.contentScroll.getLocationInWindow(scrollLoc);
                // Turns the section's window position into a position inside the scroll content:
                // for example, a section at window y 900, scroll view at y 100 and a current
                // scrollY of 200 give 1000.
                int platScrollY = (platLoc[1] - scrollLoc[1]) + home.contentScroll.getScrollY();
                // Aims to put the middle of the section one third of the way down the view: a
                // 400-pixel section at 1000 with a 900-pixel view gives 1000 + 200 - 300 = 900,
                // and negative results are clamped to 0 below.
                int scrollTarget = (platScrollY + (home.platformsSection.getHeight() / 2)) - (scrollViewHeight / 3);
                home.scrollTo(Math.max(0, scrollTarget), (Runnable) argument);
                return;
            }
            case 8: {
                HomeFragment home2 = (HomeFragment) target;
                // Returns to the scroll position saved in the view model before focusing the given
                // view, so focus lands after the restore.
                home2.scrollTo(home2.viewModel.scrollY, null);
                ((View) argument).requestFocus();
                return;
            }
            case 9: {
                final IptvSearchActivity searchActivity = (IptvSearchActivity) target;
                final String finalQuery = (String) argument;
                final ArrayList filtered = new ArrayList();
                // Scans every cached result even after 200 matches, because count must report the
                // full number of matches while the list holds at most 200.
                final java.util.Iterator it = searchActivity.searchResults.iterator();
                int count = 0;
                while (it.hasNext()) {
                    IptvChannel ch = (IptvChannel) it.next();
                    String name = ch.name;
                    // Only the channel name is lower-cased, so the match ignores case only when
                    // the query passed in is already lower-case; channels with no name never
                    // match.
                    if (name != null && name.toLowerCase(Locale.ROOT).contains(finalQuery)) {
                        count++;
                        if (filtered.size() < 200) {
                            filtered.add(ch);
                        }
                    }
                }
                // The filtered list and the total count go to the search handler, which presents
                // them apart from this loop.
                searchActivity.searchHandler.post(new SearchResultsPost(searchActivity, filtered, count, 1));
                return;
            }
            case 10: {
                LiveTvActivity liveTvActivity = (LiveTvActivity) target;
                // Clears the video size limits only while a player exists and a selector was
                // given; otherwise nothing changes.
                if (liveTvActivity.player != null) {
                    DefaultTrackSelector trackSelector = (DefaultTrackSelector) argument;
                    if (trackSelector != null) {
                        DefaultTrackSelector.Parameters params = trackSelector.buildUponParameters()
                                .clearVideoSizeConstraints()
                                .build();
                        trackSelector.setParameters(params);
                    }
                }
                return;
            }
            case 11: {
                final String url = (String) argument;
                LiveTvActivity source = (LiveTvActivity) target;
                try {
                    Log.d("LiveTvActivity", "Loading EPG from: " + url + " (attempt " + (source.epgRetryCount + 1) + ")");
                    Request.Builder epgRequestBuilder = new Request.Builder();
                    epgRequestBuilder.url(url);
                    epgRequestBuilder.header("User-Agent", "Mozilla/5.0");
                    // The request blocks, so this branch must run off the main thread; its results
                    // reach the UI through mainHandler.
                    Response response = source.httpClient.newCall(epgRequestBuilder.build()).execute();
                    int code = response.code();
                    Log.d("LiveTvActivity", "EPG response code: " + code);
                    if (response.isSuccessful()) {
                        ResponseBody body = response.body();
                        if (body != null) {
                            InputStream raw = body.byteStream();
                            BufferedInputStream buffered = new BufferedInputStream(raw, 8192);
                            // The mark lets the two bytes read next be unread again by reset(), so
                            // the parser still sees the stream from its first byte.
                            buffered.mark(512);
                            int byte1 = buffered.read();
                            int byte2 = buffered.read();
                            buffered.reset();
                            InputStream xmlStream;
                            // GZip magic bytes 0x1f 0x8b
                            if (byte1 == 31 && byte2 == 139) {
                                // The first two bytes match the GZip signature, so the stream is
                                // decompressed; any other start is parsed as plain XML, whatever
                                // the response headers say.
                                xmlStream = new GZIPInputStream(buffered);
                                Log.d("LiveTvActivity", "EPG: detected GZip content (magic bytes)");
                            } else {
                                xmlStream = buffered;
                                Log.d("LiveTvActivity", "EPG: plain XML content");
                            }
                            java.util.HashMap parsed;
                            // Closed in finally, so a parse error releases the connection too.
                            try {
                                parsed = EpgParser.parse(xmlStream);
                            } finally {
                                xmlStream.close();
                            }
                            Log.d("LiveTvActivity", "EPG loaded: " + parsed.size() + " channel entries");
                            // An empty map counts as a failed load and goes to retryEpgLoad() like
                            // an HTTP error, so a blank guide never replaces existing data.
                            if (parsed.isEmpty()) {
                                Log.w("LiveTvActivity", "EPG parsed but returned 0 entries, treating as failure");
                                response.close();
                                source.retryEpgLoad();
                                return;
                            }
                            // The server's Date header is compared with the device clock, and the
                            // difference is kept as EpgProgram.clockOffset for programme times.
                            String serverDate = response.header("Date");
                            if (serverDate != null) {
                                try {
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
                                    Date serverTime = dateFormat.parse(serverDate);
                                    if (serverTime != null) {
                                        long serverMs = serverTime.getTime();
                                        long deviceMs = System.currentTimeMillis();
                                        // For example, a server time of 12:00:30 against a device
                                        // time of 12:00:00 gives an offset of 30000 ms, which the
                                        // log shows as 0 min because of integer division.
                                        EpgProgram.clockOffset = serverMs - deviceMs;
                                        Log.d("LiveTvActivity", "EPG clock offset: " + EpgProgram.clockOffset + "ms (" + (EpgProgram.clockOffset / 1000L / 60L) + " min)");
                                    }
                                } catch (Exception e2) {
                                    // A missing or unreadable Date header only skips the offset
                                    // update; the parsed guide is still delivered.
                                    Log.w("LiveTvActivity", "Could not parse server Date header: " + serverDate);
                                }
                            }
                            response.close();
                            // The parsed map is applied on the main thread by the kind 12 branch,
                            // after the response has been closed.
                            source.mainHandler.post(new DispatchRunnable(source, 12, parsed));
                            return;
                        }
                    }
                    // Reached for a non-success status, or a success with no body, and both lead
                    // to a retry.
                    Log.e("LiveTvActivity", "EPG HTTP error: " + code);
                    response.close();
                    source.retryEpgLoad();
                    return;
                } catch (Exception e3) {
                    // Network, parse and stream errors all end in a retry.
                    Log.e("LiveTvActivity", "Error loading EPG from: " + url, e3);
                    source.retryEpgLoad();
                    return;
                }
            }
            case 12: {
                final LiveTvActivity source2 = (LiveTvActivity) target;
                // A finishing activity ignores the result, so adapters of a closing screen are not
                // touched.
                if (!source2.isFinishing()) {
                    // Both adapters share the same map object as the activity, so each needs its
                    // own notifyDataSetChanged() to redraw.
                    source2.epgData = (java.util.HashMap) argument;
                    source2.channelAdapter.epgByChannel = source2.epgData;
                    source2.channelAdapter.notifyDataSetChanged();
                    source2.favoritesAdapter.epgByChannel = source2.epgData;
                    source2.favoritesAdapter.notifyDataSetChanged();
                    // Log the EPG match of the first five channels
                    int verifyCount = 0;
                    // verifyCount is raised before the check, so channels 1 to 5 are logged and
                    // the sixth ends the loop.
                    for (Object item : source2.allChannels) {
                        IptvChannel ch = (IptvChannel) item;
                        verifyCount++;
                        if (verifyCount > 5) {
                            break;
                        }
                        java.util.List epgPrograms = source2.findEpgForChannel(ch);
                        StringBuilder epgLog = new StringBuilder();
                        epgLog.append("EPG match ch[").append(ch.channelNumber).append("] ");
                        epgLog.append("name='").append(ch.name).append("' ");
                        epgLog.append("tvgId='").append(ch.tvgId).append("' ");
                        epgLog.append("tvgName='").append(ch.tvgName).append("' \u2192 ");
                        epgLog.append(epgPrograms != null ? epgPrograms.size() + " programs" : "NONE");
                        Log.d("LiveTvActivity", epgLog.toString());
                        if (epgPrograms != null && !epgPrograms.isEmpty()) {
                            EpgProgram first = (EpgProgram) epgPrograms.get(0);
                            Log.d("LiveTvActivity", "  first: '" + first.title + "' start=" + first.startTime + " end=" + first.endTime + " isNow=" + first.isNow());
                        }
                    }
                    if (source2.currentChannel != null) {
                        // Refreshes the overlay for the channel now playing, so it shows the new
                        // guide data without a channel change.
                        source2.updateOverlayEpg(source2.currentChannel);
                    }
                    // Removing first keeps only one pending copy of initRunnable, which runs again
                    // 1800000 ms (30 minutes) later.
                    source2.mainHandler.removeCallbacks(source2.initRunnable);
                    source2.mainHandler.postDelayed(source2.initRunnable, 1800000L);
                }
                return;
            }
            case 13: {
                MovieDetailFragment detail = (MovieDetailFragment) target;
                detail.getClass();
                int containerWidth = ((View) argument).getWidth();
                FrameLayout.LayoutParams posterParams = (FrameLayout.LayoutParams) detail.posterView.getLayoutParams();
                // The factor of 1.0 makes the poster exactly as wide as the container view given
                // as argument; this only works once that view has been measured.
                posterParams.width = (int) (containerWidth * 1.0f);
                detail.posterView.setLayoutParams(posterParams);
                return;
            }
            case 14: {
                UpdateActivity updateActivity = (UpdateActivity) target;
                File finalApkFile = (File) argument;
                // Nothing happens if the activity is finishing, so no installer is launched from a
                // closed screen.
                if (!updateActivity.isFinishing()) {
                    updateActivity.statusText.setText(R.string.update_installing);
                    updateActivity.progressBar.setProgress(100);
                    Uri apkUri;
                    if (Build.VERSION.SDK_INT >= 24) {
                        // On API 24 and later the APK is shared through a FileProvider whose
                        // authority is the package name plus ".fileprovider"; older versions use a
                        // direct file URI.
                        apkUri = FileProvider.getUriForFile(updateActivity, updateActivity.getPackageName() + ".fileprovider", finalApkFile);
                    } else {
                        apkUri = Uri.fromFile(finalApkFile);
                    }
                    Intent installIntent = new Intent("android.intent.action.VIEW");
                    installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    installIntent.addFlags(1);
                    installIntent.addFlags(268435456);
                    // The system package installer handles the VIEW intent with the APK MIME type,
                    // and the two added flags are set before launch.
                    updateActivity.startActivity(installIntent);
                }
                return;
            }
            case 15: {
                VideoSelectionFragment related = (VideoSelectionFragment) target;
                if (related.isAdded()) {
                    StreamingVideosResponse videosResponse = (StreamingVideosResponse) argument;
                    // Focus the first unlocked video, or the first one if all are locked
                    int index = 0;
                    // If every video is locked the loop never breaks, so index stays 0 and the
                    // first video gets focus; an empty list also leaves it at 0.
                    for (int i = 0; i < videosResponse.videos.size(); i++) {
                        if (!videosResponse.videos.get(i).locked) {
                            index = i;
                            break;
                        }
                    }
                    // The lookup gives null when that row has no laid-out holder yet, and then no
                    // focus request is made.
                    RecyclerView.ViewHolder vh = related.list.findViewHolderForAdapterPosition(index);
                    if (vh != null) {
                        vh.itemView.requestFocus();
                    }
                }
                return;
            }
            case 16:
                showBlockedDialog();
                return;
            case 17: {
                ValueTransformer transformer = (ValueTransformer) target;
                Object currentValue = transformer.value;
                // The new value is stored in the transformer before dispatch, so it is kept even
                // when the dispatch below is skipped.
                Object transformed = transformer.value = ((Function) argument).apply(currentValue);
                ValueDispatch dispatch = new ValueDispatch(transformer, transformed, 1);
                HandlerWrapper handler = transformer.handler;
                // Posting only while the handler's looper thread is alive avoids queuing work on a
                // thread that has ended; the value update above still stands.
                if (handler.getLooper().getThread().isAlive()) {
                    handler.post(dispatch);
                }
                return;
            }
            case 18: {
                NetworkMonitor monitor = (NetworkMonitor) target;
                monitor.getClass();
                IntentFilter filter = new IntentFilter();
                // The receiver is told of connectivity-change broadcasts, and it is created with
                // the monitor so that it can update it.
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                ReceiverCallback receiver = new ReceiverCallback(0, monitor);
                ((Context) argument).registerReceiver(receiver, filter);
                return;
            }
            case 19: {
                ReceiverCallback callback = (ReceiverCallback) target;
                NetworkMonitor monitor1 = (NetworkMonitor) callback.target;
                monitor1.getClass();
                Context context = (Context) argument;
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
                // Stays 0 when no ConnectivityManager is available, and that 0 is passed to
                // updateConnectionType below.
                int networkType = 0;
                if (cm != null) {
                    try {
                        NetworkInfo info = cm.getActiveNetworkInfo();
                        // No active network, or one that is not connected, is reported as 1.
                        if (info == null || !info.isConnected()) {
                            networkType = 1;
                        } else {
                            int type = info.getType();
                            // Mobile connection types are classified by their subtype
                            if (type != 0 && type != 4 && type != 5) {
                                if (type == 1) {
                                    networkType = 2;
                                } else if (type == 6) {
                                    networkType = 5;
                                } else if (type != 9) {
                                    networkType = 8;
                                } else {
                                    networkType = 7;
                                }
                            } else {
                                // Subtypes are sorted into groups: 1 and 2 give 3, the long listed
                                // group gives 4, 13 gives 5, 18 gives 2 and any unlisted subtype
                                // gives 6.
                                switch (info.getSubtype()) {
                                    case 1:
                                    case 2:
                                        networkType = 3;
                                        break;
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 14:
                                    case 15:
                                    case 17:
                                        networkType = 4;
                                        break;
                                    case 13:
                                        networkType = 5;
                                        break;
                                    case 18:
                                        networkType = 2;
                                        break;
                                    case 20:
                                        // Subtype 20 gives 9 only on API 29 and later, and 0 on
                                        // older versions.
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            networkType = 9;
                                            break;
                                        }
                                        networkType = 0;
                                        break;
                                    default:
                                        networkType = 6;
                                        break;
                                }
                            }
                        }
                    } catch (SecurityException e5) {
                        networkType = 0;
                    }
                }
                // On API 31 and later a result of 5 is not reported here; instead a telephony
                // callback bound to the monitor is registered and then removed straight away.
                if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
                    try {
                        TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
                        tm.getClass();
                        TelephonyCallbackImpl telephonyCallback = new TelephonyCallbackImpl(monitor1);
                        tm.registerTelephonyCallback(monitor1.callbackExecutor, telephonyCallback);
                        tm.unregisterTelephonyCallback(telephonyCallback);
                        return;
                    } catch (RuntimeException e6) {
                        // If registering the callback throws, the plain value 5 is reported, so
                        // the monitor still gets an update.
                        monitor1.updateConnectionType(5);
                        return;
                    }
                }
                monitor1.updateConnectionType(networkType);
                return;
            }
            case 20: {
                WakeLockRef wakeRef = (WakeLockRef) target;
                wakeRef.manager.getClass();
                AtomicBoolean released = (AtomicBoolean) argument;
                // Only a set flag starts the release thread; a cleared flag means no lock is
                // released.
                if (released.get()) {
                    new Thread(new DispatchRunnable(wakeRef.manager, 21, released), "ExoPlayer:WakeLockManager").start();
                    return;
                }
                return;
            }
            case 21:
                releaseWakeLock();
                return;
            case 22: {
                WifiLockRef wifiRef = (WifiLockRef) target;
                wifiRef.manager.getClass();
                AtomicBoolean released2 = (AtomicBoolean) argument;
                // Works like the wake-lock branch: a set flag starts a named thread that runs kind
                // 23 with the same manager and flag.
                if (released2.get()) {
                    new Thread(new DispatchRunnable(wifiRef.manager, 23, released2), "ExoPlayer:WifiLockManager").start();
                    return;
                }
                return;
            }
            case 23:
                releaseWifiLock();
                return;
            case 24: {
                JobInfoSchedulerService scheduler = (JobInfoSchedulerService) target;
                JobParameters params = (JobParameters) argument;
                // Passing false tells the job scheduler the job is complete and should not be
                // rescheduled.
                scheduler.jobFinished(params, false);
                return;
            }
        }
    }

    /**
     * Runs AppConfig.init before clearing the cached ApiClient under that class's lock, and only
     * then counts down the latch, so a thread waiting on the latch goes on after both steps are
     * done.
     */
    private void initApp() {
        AppConfig.init(((App) target).getApplicationContext());
        synchronized (ApiClient.class) {
            ApiClient.instance = null;
        }
        ((CountDownLatch) argument).countDown();
    }

    /**
     * Reads the flag again under the manager's lock, because it may have changed since the thread
     * was started; the lock is released only if the flag is still set and a lock is held.
     */
    private void releaseWakeLock() {
        LockManager manager = (LockManager) target;
        AtomicBoolean notifyOnRelease = (AtomicBoolean) argument;
        synchronized (manager) {
            if (notifyOnRelease.get()) {
                PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) manager.lock;
                if (wakeLock != null) {
                    wakeLock.release();
                }
            }
        }
    }

    /**
     * Same rule as releaseWakeLock, applied to a Wi-Fi lock held in the same kind of manager.
     */
    private void releaseWifiLock() {
        LockManager manager = (LockManager) target;
        AtomicBoolean notifyOnRelease = (AtomicBoolean) argument;
        synchronized (manager) {
            if (notifyOnRelease.get()) {
                WifiManager.WifiLock wifiLock = (WifiManager.WifiLock) manager.lock;
                if (wifiLock != null) {
                    wifiLock.release();
                }
            }
        }
    }

    /**
     * Shows a non-cancelable dialog telling the user the app is blocked, with the tracker's
     * pending message and one button that is handled by DialogClickListener.
     */
    private void showBlockedDialog() {
        ActivityTracker tracker = (ActivityTracker) target;
        Activity activity = (Activity) argument;
        tracker.getClass();
        // A finishing or destroyed activity cannot host a dialog, so nothing is shown for it.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        synchronized (tracker) {
            Dialog existing = tracker.dialog;
            // A dialog that is already showing is left alone, so repeated calls do not stack
            // dialogs.
            if (existing != null && existing.isShowing()) {
                return;
            }
        }
        AlertDialog builder = new AlertDialog.Builder(activity)
                .setTitle("Aplicativo bloqueado")
                .setMessage(tracker.pendingMessage)
                .setCancelable(false)
                .setPositiveButton("Fechar app", new DialogClickListener(activity, 1))
                .create();
        // The dismiss listener is created with the tracker, so the tracker is told when the dialog
        // is closed.
        builder.setOnDismissListener(new DismissClearListener(1, tracker));
        synchronized (tracker) {
            // The dialog is stored before show(), so a call that runs after this point sees it in
            // the showing check.
            tracker.dialog = builder;
        }
        builder.show();
    }

    /**
     * Takes the DeferredValue's lock, so each supplier is either queued or evaluated at once,
     * never both.
     */
    private void deliverResult() {
        DeferredValue deferred = (DeferredValue) target;
        ValueSupplier supplier = (ValueSupplier) argument;
        synchronized (deferred) {
            // While results is still null the supplier waits in pending, to be handled by code
            // that reads that list.
            if (deferred.results == null) {
                deferred.pending.add(supplier);
            } else {
                // Once results exists, the supplier is evaluated at once, inside the lock, and its
                // value is added.
                deferred.results.add(supplier.get());
            }
        }
    }
}
