/*
 * Combines many unrelated roles in one final class. Each instance stores a kind code and one
 * target object, and most methods cast target to the type their role needs, so calling such a
 * method on an instance built for another role throws ClassCastException. The constructors pair
 * kind with target. Only onFailure and onResponse branch on kind; they route Retrofit results to
 * the screen held in target, while the other methods ignore kind. Method groups share state only
 * through target: a(), f(), l() and n() work on one ContentInfo.Builder; query() and close() on
 * one ContentProviderClient; buildTrackLabel, buildLanguageLabel, buildRoleLabel and joinNonEmpty
 * on one Resources; and the two hover callbacks on one CascadingMenuPopup. parseMetadataFrames
 * uses the ParsableByteArray made by the kind-18 constructor as its scan window.
 */
package app.dispatch;

import compat.ContentQueryWrapper;

import app.home.adapter.RelatedAdapter;
import app.home.adapter.VideoListAdapter;

import contentinfo.ContentInfoBuilderCompat;

import androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback;

import app.tv.handlers.ProfileSelectClickListener;
import app.tv.handlers.ProfileTileFocusListener;
import app.tv.handlers.AutoScrollRunnable;
import app.tv.handlers.RelatedContentHandler;
import app.tv.handlers.VideoSelectionFragment;
import app.tv.handlers.LogoFallbackListener;
import app.tv.handlers.FocusAttachListener;
import app.tv.handlers.MovieDetailFragment;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.Util;

import android.animation.Animator;
import android.content.ClipData;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ContentInfoCompat;
import datastore.WrappingFlowCollector;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Metadata;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.media3.common.Format;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.media3.extractor.ExtractorInput;

import com.belbezo.apptv.R;
import com.belbezo.apptv.model.MovieDetail;
import com.belbezo.apptv.model.Profile;
import com.belbezo.apptv.model.StreamingVideosResponse;
import com.belbezo.apptv.model.VastAdResponse;
import com.belbezo.apptv.ui.FreeChannelPlayerActivity;
import com.belbezo.apptv.ui.LoginActivity;
import com.belbezo.apptv.ui.MoreOptionsActivity;
import com.belbezo.apptv.ui.PlayerActivity;
import com.belbezo.apptv.ui.ProfileSelectActivity;
import com.belbezo.apptv.ui.SubscriptionActivity;
import datastore.WrappedFlow;
import sessions.ContextComponent;

import kotlin.Unit;

import java.io.EOFException;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import popup.CascadingMenuHoverRunnable;
import popup.CascadingMenuInfo;
import popup.CascadingMenuPopup;
import androidx.appcompat.view.menu.MenuBuilder;

import androidx.appcompat.widget.MenuItemHoverListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each interface method relies on target having been set, by the matching constructor, to the
 * object that role expects. In onFailure and onResponse, kinds 6 to 11 select a screen and any
 * other kind falls to the VideoSelectionFragment branch. So a Callback instance has to come from
 * the two-argument constructor with a matching kind and target.
 */
public final class MultiTypeHandler implements
        ContentQueryWrapper,
        ContentInfoBuilderCompat,
        DiagnosticsCallback,
        Callback,
        encoders.DataEncoder,
        coroutines.Flow,
        apiclient.ResultCallback,
        app.provider.ValueSource,
        MenuItemHoverListener
{

    /**
     * Static and volatile, so a reference stored here is seen at once by every thread; none of the
     * constructors assign it.
     */
    public static volatile MultiTypeHandler instance = null;

    // Selects which of the implemented roles this instance plays.
    public final int kind;
    /**
     * The one object every role works on. Its type is fixed only by which constructor ran: the
     * kind-17 constructor leaves it null, and every cast below trusts that it still holds what its
     * constructor put there.
     */
    public Object target;

    /**
     * Kind 1: query() and close() use the client acquired here, and the caller must call close()
     * when done so the client is released.
     */
    public MultiTypeHandler(Context context, Uri uri) {
        this.kind = 1;
        // acquireUnstableContentProviderClient returns null when no provider matches the Uri, so
        // close() and query() both have to handle a null target.
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    /**
     * Kind 14: starts a platform ContentInfo.Builder, a class present only from API 31, so this
     * constructor must not run on older devices. f(), l() and n() fill in the builder, and a()
     * builds from it.
     */
    public MultiTypeHandler(ClipData clipData, int source) {
        this.kind = 14;
        this.target = new ContentInfo.Builder(clipData, source);
    }

    /**
     * Accepts any kind and target without checking that they fit. onFailure and onResponse cast
     * target by kind: 6 FreeChannelPlayerActivity, 7 MoreOptionsActivity, 8 MovieDetailFragment, 9
     * PlayerActivity, 10 ProfileSelectActivity, 11 SubscriptionActivity, anything else
     * VideoSelectionFragment. A wrong pair therefore fails only when a response arrives.
     */
    public MultiTypeHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public MultiTypeHandler(Resources resources) {
        this.kind = 4;
        // Calling getClass() dereferences resources, so a null argument throws
        // NullPointerException here instead of later inside buildRoleLabel, buildTrackLabel or
        // joinNonEmpty.
        resources.getClass();
        this.target = resources;
    }

    /**
     * Makes the target from kind alone. Kind 17 leaves target null. Kind 18 creates the 10-byte
     * window that parseMetadataFrames scans with, and kind 20 creates a HashMap. Every other kind
     * gets a HashSet, which is what getUnmodifiableSet expects.
     */
    public MultiTypeHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 17:
                return;
            case 18:
                this.target = new ParsableByteArray(10);
                return;
            case 20:
                this.target = new HashMap();
                return;
            default:
                this.target = new HashSet();
                return;
        }
    }

    public MultiTypeHandler(Field field) {
        this.kind = 23;
        this.target = field;
        // Turning off access checks once here lets later reflective reads and writes reach the
        // field even when it is private, without an IllegalAccessException.
        field.setAccessible(true);
    }

    public MultiTypeHandler(boolean initialValue) {
        this.kind = 16;
        // Kind 16: wraps initialValue in an AtomicBoolean so the flag can be read and changed
        // atomically from several threads.
        this.target = new AtomicBoolean(initialValue);
    }

    /**
     * Finishes the kind-14 builder. The clip and source from the constructor, the flags from n(),
     * the extras from f() and the link Uri from l() all go into the platform ContentInfo, which is
     * then wrapped in its androidx compat form.
     */
    @Override
    public final ContentInfoCompat a() {
        ContentInfo build = ((ContentInfo.Builder) this.target).build();
        return ContentInfoCompat.toContentInfoCompat(build);
    }

    /**
     * Pure delegation: the result goes unchanged to the ResultCallback held in target, so this
     * instance must have been built with one.
     */
    @Override
    public final void b(apiclient.Result result) {
        ((apiclient.ResultCallback) this.target).b(result);
    }

    /**
     * Schedules a delayed hover action for the cascading menu. The search looks for the entry
     * whose b field is this same menu object, compared by reference rather than equals. The entry
     * after it is passed to the runnable, or null when the menu is the last one. Example: with
     * three menus and the hovered menu at index 2, nextIndex is 3, which is not below 3, so next
     * stays null.
     */
    @Override
    public final void onItemHoverEnter(MenuBuilder menu, MenuItem menuItem) {
        CascadingMenuPopup popup = (CascadingMenuPopup) this.target;
        // The null token removes every pending callback and message on popup.t. Hovering any item
        // therefore cancels the hover actions scheduled earlier for every menu, not only this one.
        popup.t.removeCallbacksAndMessages(null);
        ArrayList menus = popup.v;
        int size = menus.size();
        Object next = null;
        int index = 0;
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            } else if (menu == ((CascadingMenuInfo) menus.get(index)).b) {
                break;
            } else {
                index++;
            }
        }
        // A menu that is not in the list gets no new runnable, but the clear above has already
        // run, so such a hover still cancels the pending ones.
        if (index == -1) {
            return;
        }
        int nextIndex = index + 1;
        if (nextIndex < menus.size()) {
            next = menus.get(nextIndex);
        }
        // Uses the menu as the token so that onItemHoverExit() can cancel exactly this delayed runnable with
        // removeCallbacksAndMessages(menu).
        popup.t.postAtTime(new CascadingMenuHoverRunnable(this, (CascadingMenuInfo) next, menuItem, menu, 0), menu, SystemClock.uptimeMillis() + 200);
    }

    /**
     * Releases the client taken in the kind-1 constructor when one was found. A null target, from
     * a Uri that no provider matched, makes this a no-op.
     */
    @Override
    public final void close() {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient != null) {
            contentProviderClient.release();
        }
    }

    /**
     * Turns a profile installer result code into its name for the log, then hands the code on to
     * the ProfileInstallReceiver in target. Code 9, and any code outside 1 to 11, logs an empty
     * message but is still passed on.
     */
    @Override
    public final void onResultReceived(int resultCode, Object serializable) {
        String message;
        switch (resultCode) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                message = "";
                break;
        }
        // Only codes 6, 7 and 8 are logged as errors. For them serializable is cast to Throwable,
        // so the caller must pass a Throwable or null with those codes, or the cast throws before
        // setResultCode runs.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", message, (Throwable) serializable);
        } else {
            Log.d("ProfileInstaller", message);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(resultCode);
    }

    /**
     * Runs a one-argument lookup against the kind-1 client. The selection is fixed as "query = ?",
     * so selectionArgs supplies the value for that placeholder; sort order and cancellation signal
     * are left null. A missing client and a failed call both yield null, so callers must check for
     * null before reading the Cursor.
     */
    @Override
    public final Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient == null) {
            return null;
        }
        try {
            return contentProviderClient.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            // A RemoteException from the provider is logged at warning level and mapped to the
            // same null as a missing client.
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    /**
     * Sets extras on the kind-14 builder; they reach a ContentInfo only if set before a() builds
     * it.
     */
    @Override
    public final void f(Bundle bundle) {
        ((ContentInfo.Builder) this.target).setExtras(bundle);
    }

    /**
     * Reads field p of the ContentInfoCompat31Impl held in target, casts it to Context and wraps
     * it in a new ContextComponent. Each call returns a fresh object, so callers that need one
     * shared instance must keep the first.
     */
    @Override
    public final Object get() {
        Context context = (Context) ((contentinfo.ContentInfoCompat31Impl) this.target).p;
        return new ContextComponent(context);
    }

    /**
     * Collects the WrappedFlow in target through a WrappingFlowCollector placed around the
     * caller's collector. If the delegate suspends, the suspension marker is returned as is, so
     * the coroutine resumes later through continuation. Any other finished value is replaced by
     * Unit.INSTANCE.
     */
    @Override
    public final Object h(coroutines.FlowCollector collector, kotlin.coroutines.Continuation<?> continuation) {
        WrappingFlowCollector wrappedCollector = new WrappingFlowCollector(collector);
        Object result = ((WrappedFlow) this.target).h(wrappedCollector, continuation);
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Cancels only the callbacks posted with this menu as token, which is the delayed runnable
     * onItemHoverEnter scheduled for the same menu. Runnables for other menus stay queued.
     */
    @Override
    public final void onItemHoverExit(MenuBuilder menu, MenuItem menuItem) {
        ((CascadingMenuPopup) this.target).t.removeCallbacksAndMessages(menu);
    }

    /**
     * Ignores code and data and logs the same compressed-profile message whatever diagnostic
     * arrives.
     */
    @Override
    public final void onDiagnosticReceived(int code, Object data) {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Sets the link Uri on the kind-14 builder; a() uses it when it builds.
     */
    @Override
    public final void l(Uri uri) {
        ((ContentInfo.Builder) this.target).setLinkUri(uri);
    }

    /**
     * Sets the flags on the kind-14 builder, replacing any flags set before.
     */
    @Override
    public final void n(int flags) {
        ((ContentInfo.Builder) this.target).setFlags(flags);
    }

    /**
     * Scans the input for ID3 tags through a 10-byte window. The first tag found is parsed into
     * metadata. Later tags are only skipped, but their length still counts toward peekedId3Bytes.
     * Every exit calls resetPeekPosition() and then advancePeekPosition(peekedId3Bytes), and returns null when no tag was parsed.
     */
    public final Metadata parseMetadataFrames(ExtractorInput input, Id3Decoder.FramePredicate framePredicate, int maxSearchBytes) throws IOException {
        Metadata metadata = null;
        int peekedId3Bytes = 0;
        // Each outer pass starts a new search at the peek position left after the last tag,
        // because that tag's bytes were either peeked in full or skipped with advancePeekPosition.
        // A pass ends either with break after a tag, which starts the next pass, or with a return.
        while (true) {
            int searchedBytes = 0;
            while (true) {
                // The window always spans ten bytes, from bufferOffset to bufferEnd. The first
                // step fills indexes 0 to 9, and each later step reads one new byte into index
                // bufferEnd - 1. Example: at searchedBytes 9 the window is indexes 9 to 18. At 10
                // the offset wraps to 0, so the copy below moves bytes 10 to 18 down to 0 to 8,
                // and the new byte lands in index 9.
                int bufferOffset = searchedBytes % 10;
                int bufferEnd = bufferOffset + 10;
                ParsableByteArray buffer = (ParsableByteArray) this.target;
                if (bufferOffset == 0 && searchedBytes != 0) {
                    byte[] data = buffer.getData();
                    System.arraycopy(data, 10, data, 0, 9);
                }
                int readLength = searchedBytes == 0 ? 10 : 1;
                try {
                    if (false) {
                        throw (EOFException) null;
                    }
                    input.peekFully(buffer.getData(), bufferEnd - readLength, readLength);
                } catch (EOFException unused) {
                    input.resetPeekPosition();
                    input.advancePeekPosition(peekedId3Bytes);
                    return metadata;
                }
                // Position and limit frame exactly the current ten-byte window, so the reads below
                // only see this step's bytes.
                buffer.setPosition(bufferOffset);
                buffer.setLimit(bufferEnd);
                if (buffer.bytesLeft() < 3) {
                    throw new IndexOutOfBoundsException("position=" + buffer.getPosition() + ", limit=" + buffer.limit());
                }
                // The first three bytes of the window are read as one big-endian 24-bit value and
                // compared with the tag header below.
                int header = buffer.readUnsignedInt24();
                // Steps back over the three bytes just read, so later reads start at
                // the header bytes again.
                int headerStart = buffer.getPosition() - 3;
                buffer.setPosition(headerStart);
                // 4801587 is 0x494433, the "ID3" tag header
                if (header == 4801587) {
                    // Skips the rest of the header to reach the four-byte size at window offsets 6
                    // to 9. readSynchSafeInt takes seven bits from each byte, so bytes 00 00 02 01
                    // give (2 << 7) | 1 = 257, and fullLength is 267 with the ten-byte header
                    // included.
                    buffer.skipBytes(6);
                    int tagLength = buffer.readSynchSafeInt();
                    int fullLength = tagLength + 10;
                    // Only the first tag found is decoded. Its header comes from the window, and
                    // the remaining tagLength bytes are peeked from the input. Any later tag is
                    // stepped over with advancePeekPosition, and framePredicate applies only to
                    // the decoded one.
                    if (metadata == null) {
                        byte[] tagData = new byte[fullLength];
                        System.arraycopy(buffer.getData(), headerStart, tagData, 0, 10);
                        input.peekFully(tagData, 10, tagLength);
                        metadata = new Id3Decoder(framePredicate).decode(tagData, fullLength);
                    } else {
                        input.advancePeekPosition(tagLength);
                    }
                    // peekedId3Bytes totals the full length of every tag, headers included. Each
                    // exit's reset and advance therefore leave the peek position right after the
                    // tags, not after any bytes scanned past them.
                    peekedId3Bytes += fullLength;
                    break;
                }
                // Only when MpegAudioUtil.getFrameSize(...) returns -1 does the scan move on byte by byte. Any other
                // result stops the scan at once.
                if (androidx.media3.extractor.MpegAudioUtil.getFrameSize(buffer.readUnsignedByte()) == -1) {
                    // Grows the buffer to at least 20 bytes on the first miss of a search. The
                    // next step writes index 10, later ones reach index 18, and the shift above
                    // reads indexes 10 to 18.
                    if (searchedBytes == 0) {
                        buffer.ensureCapacity(20);
                    }
                    // maxSearchBytes limits how many bytes may be stepped over after a miss.
                    // Example: with maxSearchBytes 0, the first miss makes searchedBytes 1, which
                    // is more than 0, so the scan stops at once.
                    if (++searchedBytes <= maxSearchBytes) {
                        continue;
                    }
                }
                input.resetPeekPosition();
                input.advancePeekPosition(peekedId3Bytes);
                return metadata;
            }
        }
    }

    /**
     * Handles a failed Retrofit call by kind, casting target to that kind's screen. Kinds 6, 8,
     * 10, 11 and the default branch first check that their screen is still alive (isFinishing,
     * getActivity or isAdded), so a failure that arrives after it closed does nothing. Kinds 7 and
     * 9 have no such check.
     */
    @Override
    public final void onFailure(Call call, Throwable th) {
        switch (this.kind) {
            case 6:
                FreeChannelPlayerActivity freeChannelPlayerActivity = (FreeChannelPlayerActivity) this.target;
                if (freeChannelPlayerActivity.isFinishing()) {
                    return;
                }
                int[] playerIds = FreeChannelPlayerActivity.RESIZE_MODES;
                // A failed ad request does not block the channel: playback starts just as it does
                // when onResponse finds no usable ad.
                freeChannelPlayerActivity.startPlayback();
                return;
            case 7:
                // Kind 7 logs out on failure as well as on success, so the local logout runs
                // whatever the server call returned.
                MoreOptionsActivity.logout((MoreOptionsActivity) this.target);
                return;
            case 8:
                MovieDetailFragment detailFragment = (MovieDetailFragment) this.target;
                if (detailFragment.getActivity() != null) {
                    Toast.makeText(detailFragment.getActivity(), R.string.error_connection, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 9:
                Toast.makeText((PlayerActivity) this.target, R.string.report_failed, Toast.LENGTH_SHORT).show();
                return;
            case 10:
                ProfileSelectActivity profileSelectActivity = (ProfileSelectActivity) this.target;
                if (profileSelectActivity.isFinishing()) {
                    return;
                }
                // The loading indicator is hidden before the error toast.
                profileSelectActivity.loadingBar.setVisibility(View.GONE);
                Toast.makeText(profileSelectActivity, R.string.error_connection, Toast.LENGTH_SHORT).show();
                return;
            case 11:
                SubscriptionActivity subscriptionActivity = (SubscriptionActivity) this.target;
                if (subscriptionActivity.isFinishing()) {
                    return;
                }
                subscriptionActivity.plansLoading.setVisibility(View.GONE);
                Toast.makeText(subscriptionActivity, "Erro ao carregar planos", Toast.LENGTH_SHORT).show();
                return;
            default:
                // Default kind: hides the progress bar, shows a connection error and dismisses the
                // fragment, but only while it is still added, because requireActivity() throws
                // when the fragment is detached.
                VideoSelectionFragment videosFragment = (VideoSelectionFragment) this.target;
                if (videosFragment.isAdded()) {
                    videosFragment.progressBar.setVisibility(View.GONE);
                    Toast.makeText(videosFragment.requireActivity(), R.string.error_connection, Toast.LENGTH_SHORT).show();
                    videosFragment.dismiss();
                    return;
                }
                return;
        }
    }

    /**
     * Handles a finished Retrofit call by kind. Kinds 8, 10, 11 and the default branch need
     * isSuccessful() and a non-null body before they use the body. Kind 6 only null-checks the
     * body, kind 7 ignores the response, and kind 9 reports isSuccessful() alone.
     */
    @Override
    public final void onResponse(Call call, Response response) {
        VastAdResponse vastAdResponse = null;
        switch (this.kind) {
            case 6:
                FreeChannelPlayerActivity freeChannelPlayerActivity = (FreeChannelPlayerActivity) this.target;
                if (freeChannelPlayerActivity.isFinishing()) {
                    return;
                }
                List ads = (List) response.body();
                int[] playerIds = FreeChannelPlayerActivity.RESIZE_MODES;
                // The first ad that is non-null and has a non-empty videoUrl is chosen, and the
                // rest are ignored. A null body, or a list with no such ad, leaves vastAdResponse
                // null.
                if (ads != null) {
                    Iterator adIterator = ads.iterator();
                    while (true) {
                        if (!adIterator.hasNext()) {
                            break;
                        }
                        VastAdResponse candidate = (VastAdResponse) adIterator.next();
                        if (candidate != null) {
                            String videoUrl = candidate.videoUrl;
                            if (videoUrl != null && !videoUrl.isEmpty()) {
                                vastAdResponse = candidate;
                                break;
                            }
                        }
                    }
                }
                // With an ad, input is locked, the controls are hidden and the loading view is
                // shown before the ad's URL is set on the player and started. Without one,
                // startPlayback runs directly.
                if (vastAdResponse != null) {
                    freeChannelPlayerActivity.inputLocked = true;
                    freeChannelPlayerActivity.controlsOverlay.setVisibility(View.GONE);
                    freeChannelPlayerActivity.loadingContainer.setVisibility(View.VISIBLE);
                    int adSeconds = vastAdResponse.durationSeconds;
                    // A non-positive duration counts as 15 seconds, and Math.max then raises
                    // anything shorter to 5. Example: 0 gives 15, 3 gives 5, 30 stays 30.
                    if (adSeconds <= 0) {
                        adSeconds = 15;
                    }
                    int max = Math.max(5, adSeconds);
                    // max is widened to long before the multiplication, so the millisecond product
                    // is computed in long and cannot overflow int. lastActivityTime becomes now
                    // plus the ad length in uptime milliseconds; 15 seconds adds 15000.
                    freeChannelPlayerActivity.lastActivityTime = SystemClock.uptimeMillis() + (((long) max) * 1000);
                    freeChannelPlayerActivity.titleText.setText(freeChannelPlayerActivity.getString(R.string.ad_countdown, Long.valueOf(max)));
                    // playerListener is posted to hideHandler rather than run inline, so it runs
                    // on a later turn of that handler's loop, after the views above are updated.
                    freeChannelPlayerActivity.hideHandler.post(freeChannelPlayerActivity.playerListener);
                    freeChannelPlayerActivity.player.setMediaItem(MediaItem.fromUri(vastAdResponse.videoUrl));
                    freeChannelPlayerActivity.player.prepare();
                    freeChannelPlayerActivity.player.setPlayWhenReady(true);
                } else {
                    freeChannelPlayerActivity.startPlayback();
                }
                return;
            case 7:
                MoreOptionsActivity.logout((MoreOptionsActivity) this.target);
                return;
            case 8:
                MovieDetailFragment detailFragment = (MovieDetailFragment) this.target;
                // Nothing happens once the fragment has no activity. With one, a failed status or
                // an empty body shows a long toast with the HTTP code instead of filling the
                // screen.
                if (detailFragment.getActivity() != null) {
                    if (response.isSuccessful() && response.body() != null) {
                        MovieDetail detail = (MovieDetail) response.body();
                        // Views are filled only while the fragment still has a context.
                        // updateContinueButton runs after this block in either case.
                        if (detailFragment.getContext() != null) {
                            // The fragment keeps this same detail object, so the logo rewrite
                            // below also changes what the fragment holds.
                            detailFragment.movieDetail = detail;
                            detailFragment.loadingBar.setVisibility(View.GONE);
                            detailFragment.scrollContainer.setVisibility(View.VISIBLE);
                            com.bumptech.glide.Glide.with(detailFragment).load(detail.backdrop).centerCrop().transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(400)).into(detailFragment.posterView);
                            String logo = detail.logo;
                            // Without a logo, the title text takes the logo's place: the poster
                            // layout is reset and both logo views are hidden.
                            if (logo == null || logo.isEmpty()) {
                                detailFragment.resetPosterLayout();
                                detailFragment.backdropView.setVisibility(View.GONE);
                                detailFragment.progressArea.setVisibility(View.GONE);
                                detailFragment.titleView.setVisibility(View.VISIBLE);
                                detailFragment.titleView.setText(detail.title);
                            } else {
                                String logoUrl = detail.logo;
                                // A URL ending in .svg, matched without regard to case, is swapped
                                // for the same path ending in .png. Example: "art/logo.SVG" loses
                                // its last four characters and becomes "art/logo.png".
                                if (!TextUtils.isEmpty(logoUrl) && logoUrl.toLowerCase(Locale.US).endsWith(".svg")) {
                                    logoUrl = logoUrl.substring(0, logoUrl.length() - 4) + ".png";
                                }
                                detailFragment.movieDetail.logo = logoUrl;
                                ViewGroup.LayoutParams layoutParams = detailFragment.progressArea.getLayoutParams();
                                // The logo area is sized 360 by 84 dp, converted with the display
                                // density and rounded; at density 2.0 that is 720 by 168 pixels.
                                layoutParams.width = Math.round(360.0f * detailFragment.getResources().getDisplayMetrics().density);
                                layoutParams.height = Math.round(84.0f * detailFragment.getResources().getDisplayMetrics().density);
                                detailFragment.progressArea.setLayoutParams(layoutParams);
                                detailFragment.progressArea.setVisibility(View.VISIBLE);
                                detailFragment.backdropView.setVisibility(View.VISIBLE);
                                detailFragment.backdropView.setImageDrawable(null);
                                detailFragment.infoArea.setVisibility(View.VISIBLE);
                                detailFragment.actionArea.setVisibility(View.VISIBLE);
                                // A running poster animation is cancelled and dropped before the
                                // logo layout is shown, so it cannot keep changing the views set
                                // here.
                                Animator animator = detailFragment.posterAnimator;
                                if (animator != null) {
                                    animator.cancel();
                                    detailFragment.posterAnimator = null;
                                }
                                detailFragment.progressArea.post(new AutoScrollRunnable(detailFragment, 0));
                                // The title is hidden while a logo is shown. The logo fades in
                                // over 300 ms, against 400 ms for the backdrop above.
                                detailFragment.titleView.setVisibility(View.GONE);
                                com.bumptech.glide.Glide.with(detailFragment).load(logoUrl).listener(new LogoFallbackListener(detailFragment, detail, 0)).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(300)).into(detailFragment.backdropView);
                            }
                            MovieDetail.AgeRating ageRating = detail.ageRating;
                            // The age rating is set only when both the rating and its name exist;
                            // otherwise subtitleView keeps the text and background it had.
                            if (!(ageRating == null || ageRating.name == null)) {
                                detailFragment.subtitleView.setText(ageRating.name);
                                float density = detailFragment.getResources().getDisplayMetrics().density;
                                detailFragment.subtitleView.setBackground(app.util.AppConfig.createAgeRatingBackground(detail.ageRating.name, density));
                            }
                            detailFragment.ratingView.setText(String.format(String.valueOf(detail.ratingAvg)));
                            // detail.duration is split by 60 into hours and minutes. Example: 135
                            // gives "2h 15min", while 45 gives "45min" because zero hours drops
                            // the hour part.
                            int hours = detail.duration / 60;
                            int minutes = detail.duration % 60;
                            if (hours > 0) {
                                TextView durationView = detailFragment.durationText;
                                Locale locale = Locale.US;
                                durationView.setText(hours + "h " + minutes + "min");
                            } else {
                                TextView durationView = detailFragment.durationText;
                                Locale locale = Locale.US;
                                durationView.setText(minutes + "min");
                            }
                            detailFragment.yearView.setText(String.valueOf(detail.year));
                            TextView descriptionView = detailFragment.titleText;
                            String description = detail.description;
                            // A null description becomes empty, so setText clears any earlier text
                            // instead of keeping it.
                            if (description == null) {
                                description = "";
                            }
                            descriptionView.setText(description);
                            List<MovieDetail.Genre> genres = detail.genres;
                            // Genre names are joined with a middle dot, so Drama and Action give
                            // "Drama · Action". With no genres, genreText keeps its earlier text
                            // and visibility.
                            if (genres != null && !genres.isEmpty()) {
                                ArrayList genreNames = new ArrayList();
                                for (MovieDetail.Genre genre : detail.genres) {
                                    genreNames.add(genre.name);
                                }
                                detailFragment.genreText.setText(TextUtils.join(" · ", genreNames));
                                detailFragment.genreText.setVisibility(View.VISIBLE);
                            }
                            String trailerUrl = detail.trailerUrl;
                            // The trailer URL and title are stored, and the watch button shown,
                            // only for a non-empty trailer URL.
                            if (trailerUrl != null && !trailerUrl.isEmpty()) {
                                detailFragment.trailerUrl = detail.trailerUrl;
                                detailFragment.trailerTitle = detail.title;
                                detailFragment.watchButton.setVisibility(View.VISIBLE);
                            }
                            List<MovieDetail.RelatedItem> related = detail.related;
                            // The related row is shown only when related items exist. It scrolls
                            // horizontally, and moving focus up from it targets the favorite
                            // button.
                            if (related != null && !related.isEmpty()) {
                                detailFragment.relatedContainer.setVisibility(View.VISIBLE);
                                detailFragment.getContext();
                                detailFragment.relatedList.setLayoutManager(new LinearLayoutManager(detailFragment.getContext(), LinearLayoutManager.HORIZONTAL, false));
                                detailFragment.relatedList.setHasFixedSize(true);
                                RecyclerView relatedList = detailFragment.relatedList;
                                List<MovieDetail.RelatedItem> relatedItems = detail.related;
                                RelatedContentHandler relatedClickListener = new RelatedContentHandler(detailFragment);
                                relatedList.setAdapter(new RelatedAdapter(relatedItems, relatedClickListener));
                                detailFragment.relatedList.setNextFocusUpId(R.id.favorite_button);
                                // Focus goes to the related items before the list itself.
                                detailFragment.relatedList.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                                detailFragment.relatedList.addOnChildAttachStateChangeListener(new FocusAttachListener(0, detailFragment));
                            }
                            detailFragment.continueButton.requestFocus();
                        }
                        MovieDetailFragment.updateContinueButton(detailFragment);
                        return;
                    }
                    Toast.makeText(detailFragment.getActivity(), "Erro Código: " + response.code(), Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            case 9:
                // Kind 9 shows a sent or failed toast based only on the HTTP status; the body is
                // not read.
                boolean isSuccessful = response.isSuccessful();
                PlayerActivity playerActivity = (PlayerActivity) this.target;
                if (isSuccessful) {
                    Toast.makeText(playerActivity, R.string.report_sent, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Toast.makeText(playerActivity, R.string.report_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
            case 10:
                ProfileSelectActivity profileSelectActivity = (ProfileSelectActivity) this.target;
                if (profileSelectActivity.isFinishing()) {
                    return;
                }
                // The loading bar is hidden before the status is checked, so it goes away on every
                // outcome.
                profileSelectActivity.loadingBar.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null) {
                    List profiles = (List) response.body();
                    // Old tiles are removed first, so a reload rebuilds the row from this list
                    // alone.
                    profileSelectActivity.profileContainer.removeAllViews();
                    // The saved profile id is -1 when nothing is stored. targetIndex starts at 0,
                    // so without a match the first tile gets focus.
                    int savedProfileId = ((SharedPreferences) profileSelectActivity.preferenceStore.target).getInt("last_selected_profile", -1);
                    int position = 0;
                    int targetIndex = 0;
                    Iterator profileIterator = profiles.iterator();
                    while (profileIterator.hasNext()) {
                        Profile profile = (Profile) profileIterator.next();
                        LinearLayout profileTile = new LinearLayout(profileSelectActivity);
                        profileTile.setOrientation(1);
                        profileTile.setGravity(1);
                        // Sizes are given in dp, multiplied by density and truncated by the int
                        // cast; at density 1.5 the 16 dp margin is 24 px and the 100 dp avatar is
                        // 150 px.
                        int tileMargin = (int) (16.0f * profileSelectActivity.getResources().getDisplayMetrics().density);
                        LinearLayout.LayoutParams tileParams = new LinearLayout.LayoutParams(-2, -2);
                        tileParams.setMarginStart(tileMargin);
                        tileParams.setMarginEnd(tileMargin);
                        profileTile.setLayoutParams(tileParams);
                        profileTile.setFocusable(true);
                        profileTile.setFocusableInTouchMode(true);
                        profileTile.setClickable(true);
                        int avatarSize = (int) (100.0f * profileSelectActivity.getResources().getDisplayMetrics().density);
                        FrameLayout avatarFrame = new FrameLayout(profileSelectActivity);
                        avatarFrame.setLayoutParams(new LinearLayout.LayoutParams(avatarSize, avatarSize));
                        ImageView avatarView = new ImageView(profileSelectActivity);
                        avatarView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        String avatarUrl = profile.getAvatarUrl();
                        // Profiles without an avatar URL show the app logo. Others load through
                        // Glide cropped to a circle, with the logo as placeholder until the image
                        // arrives.
                        if (avatarUrl == null || avatarUrl.isEmpty()) {
                            avatarView.setImageResource(R.drawable.logo);
                        } else {
                            com.bumptech.glide.Glide.with(profileSelectActivity.getApplicationContext()).load(avatarUrl).transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()).placeholder(R.drawable.logo).into(avatarView);
                        }
                        avatarFrame.addView(avatarView);
                        // In editMode each avatar gets a dark circular overlay with a lock icon,
                        // and the pin and kids badges below are left out.
                        if (profileSelectActivity.editMode) {
                            FrameLayout lockOverlay = new FrameLayout(profileSelectActivity);
                            lockOverlay.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                            GradientDrawable overlayBackground = new GradientDrawable();
                            overlayBackground.setShape(1);
                            overlayBackground.setColor(Color.parseColor("#99000000"));
                            lockOverlay.setBackground(overlayBackground);
                            ImageView overlayIcon = new ImageView(profileSelectActivity);
                            int overlayIconSize = (int) (28.0f * profileSelectActivity.getResources().getDisplayMetrics().density);
                            FrameLayout.LayoutParams overlayIconParams = new FrameLayout.LayoutParams(overlayIconSize, overlayIconSize);
                            overlayIconParams.gravity = 17;
                            overlayIcon.setLayoutParams(overlayIconParams);
                            overlayIcon.setImageResource(R.drawable.sym_lock_white_24dp);
                            overlayIcon.setColorFilter(-1);
                            lockOverlay.addView(overlayIcon);
                            avatarFrame.addView(lockOverlay);
                        }
                        FrameLayout avatarContainer = new FrameLayout(profileSelectActivity);
                        avatarContainer.setLayoutParams(new LinearLayout.LayoutParams(avatarSize, avatarSize));
                        avatarContainer.addView(avatarFrame);
                        String pin = profile.pin;
                        // A pin badge is added only for a non-empty pin outside editMode; the kids
                        // badge below follows the same rule using isKids.
                        if (!(pin == null || pin.isEmpty()) && !profileSelectActivity.editMode) {
                            float pinDensity = profileSelectActivity.getResources().getDisplayMetrics().density;
                            int pinBadgeSize = (int) (28.0f * pinDensity);
                            int pinIconSize = (int) (16.0f * pinDensity);
                            FrameLayout pinBadge = new FrameLayout(profileSelectActivity);
                            FrameLayout.LayoutParams pinBadgeParams = new FrameLayout.LayoutParams(pinBadgeSize, pinBadgeSize);
                            pinBadgeParams.gravity = 8388693;
                            pinBadge.setLayoutParams(pinBadgeParams);
                            pinBadge.setBackgroundResource(R.drawable.badge_circle_bg);
                            pinBadge.setElevation(pinDensity * 4.0f);
                            ImageView pinIcon = new ImageView(profileSelectActivity);
                            FrameLayout.LayoutParams pinIconParams = new FrameLayout.LayoutParams(pinIconSize, pinIconSize);
                            pinIconParams.gravity = 17;
                            pinIcon.setLayoutParams(pinIconParams);
                            pinIcon.setImageResource(R.drawable.ic_lock);
                            pinIcon.setColorFilter(-16777216);
                            pinBadge.addView(pinIcon);
                            avatarContainer.addView(pinBadge);
                        }
                        if (profile.isKids && !profileSelectActivity.editMode) {
                            float kidsDensity = profileSelectActivity.getResources().getDisplayMetrics().density;
                            int kidsBadgeSize = (int) (28.0f * kidsDensity);
                            int kidsIconSize = (int) (16.0f * kidsDensity);
                            FrameLayout kidsBadge = new FrameLayout(profileSelectActivity);
                            FrameLayout.LayoutParams kidsBadgeParams = new FrameLayout.LayoutParams(kidsBadgeSize, kidsBadgeSize);
                            kidsBadgeParams.gravity = 8388691;
                            kidsBadge.setLayoutParams(kidsBadgeParams);
                            kidsBadge.setBackgroundResource(R.drawable.badge_circle_bg);
                            kidsBadge.setElevation(kidsDensity * 4.0f);
                            ImageView kidsIcon = new ImageView(profileSelectActivity);
                            FrameLayout.LayoutParams kidsIconParams = new FrameLayout.LayoutParams(kidsIconSize, kidsIconSize);
                            kidsIconParams.gravity = 17;
                            kidsIcon.setLayoutParams(kidsIconParams);
                            kidsIcon.setImageResource(R.drawable.ic_profile_kids);
                            kidsIcon.setColorFilter(-16777216);
                            kidsBadge.addView(kidsIcon);
                            avatarContainer.addView(kidsBadge);
                        }
                        profileTile.addView(avatarContainer);
                        TextView nameView = new TextView(profileSelectActivity);
                        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(-2, -2);
                        nameParams.topMargin = (int) (12.0f * profileSelectActivity.getResources().getDisplayMetrics().density);
                        nameView.setLayoutParams(nameParams);
                        nameView.setText(profile.name);
                        nameView.setTextColor(Color.parseColor("#B3FFFFFF"));
                        nameView.setTextSize(14.0f);
                        Typeface nameTypeface = androidx.core.content.res.ResourcesCompat.getFont(profileSelectActivity, R.font.sf_pro_medium);
                        if (nameTypeface != null) {
                            nameView.setTypeface(nameTypeface);
                        }
                        profileTile.addView(nameView);
                        GradientDrawable focusRing = new GradientDrawable();
                        focusRing.setShape(1);
                        focusRing.setColor(Color.parseColor("#14FFFFFF"));
                        focusRing.setStroke((int) (3.0f * profileSelectActivity.getResources().getDisplayMetrics().density), -1);
                        profileTile.setOnFocusChangeListener(new ProfileTileFocusListener(avatarView, nameView, avatarFrame, focusRing));
                        // Tiles start dimmed at 0.7 alpha. ProfileTileFocusListener above is given
                        // the avatar, name, frame and ring drawable of this tile.
                        avatarView.setAlpha(0.7f);
                        profileTile.setOnClickListener(new app.home.adapter.ClickHandler(profileSelectActivity, 19, profile));
                        profileSelectActivity.profileContainer.addView(profileTile);
                        ProfileSelectActivity.animateEntry(profileTile, position);
                        // When several profiles share the saved id, the last one wins, because
                        // targetIndex is overwritten on each match.
                        if (profile.id == savedProfileId) {
                            targetIndex = position;
                        }
                        position++;
                    }
                    // The add tile is shown only outside the overlay mode and while the profile
                    // count is below the limit in lastFocusedIndex.
                    if (!profileSelectActivity.editMode && profiles.size() < profileSelectActivity.lastFocusedIndex) {
                        LinearLayout addTile = new LinearLayout(profileSelectActivity);
                        addTile.setOrientation(1);
                        addTile.setGravity(1);
                        int addMargin = (int) (16.0f * profileSelectActivity.getResources().getDisplayMetrics().density);
                        LinearLayout.LayoutParams addTileParams = new LinearLayout.LayoutParams(-2, -2);
                        addTileParams.setMarginStart(addMargin);
                        addTileParams.setMarginEnd(addMargin);
                        addTile.setLayoutParams(addTileParams);
                        addTile.setFocusable(true);
                        addTile.setFocusableInTouchMode(true);
                        addTile.setClickable(true);
                        int addSize = (int) (100.0f * profileSelectActivity.getResources().getDisplayMetrics().density);
                        FrameLayout addFrame = new FrameLayout(profileSelectActivity);
                        addFrame.setLayoutParams(new LinearLayout.LayoutParams(addSize, addSize));
                        addFrame.setBackground(profileSelectActivity.getDrawable(R.drawable.avatar_circle_bg));
                        ImageView addIcon = new ImageView(profileSelectActivity);
                        int addIconSize = (int) (36.0f * profileSelectActivity.getResources().getDisplayMetrics().density);
                        FrameLayout.LayoutParams addIconParams = new FrameLayout.LayoutParams(addIconSize, addIconSize);
                        addIconParams.gravity = 17;
                        addIcon.setLayoutParams(addIconParams);
                        addIcon.setImageResource(R.drawable.ic_add);
                        addIcon.setColorFilter(Color.parseColor("#B3FFFFFF"));
                        addFrame.addView(addIcon);
                        addTile.addView(addFrame);
                        TextView addLabel = new TextView(profileSelectActivity);
                        LinearLayout.LayoutParams addLabelParams = new LinearLayout.LayoutParams(-2, -2);
                        addLabelParams.topMargin = (int) (12.0f * profileSelectActivity.getResources().getDisplayMetrics().density);
                        addLabel.setLayoutParams(addLabelParams);
                        addLabel.setText("Adicionar Perfil");
                        addLabel.setTextColor(Color.parseColor("#B3FFFFFF"));
                        addLabel.setTextSize(14.0f);
                        Typeface addTypeface = androidx.core.content.res.ResourcesCompat.getFont(profileSelectActivity, R.font.sf_pro_medium);
                        if (addTypeface != null) {
                            addLabel.setTypeface(addTypeface);
                        }
                        addTile.addView(addLabel);
                        addTile.setOnFocusChangeListener(new ProfileTileFocusListener(profileSelectActivity, addIcon, addLabel, addFrame));
                        addTile.setOnClickListener(new ProfileSelectClickListener(profileSelectActivity, 1));
                        profileSelectActivity.profileContainer.addView(addTile);
                        ProfileSelectActivity.animateEntry(addTile, position);
                    }
                    // targetIndex is either 0 or the position of a matched profile tile. With an
                    // empty list it therefore focuses the add tile, if one was added, and the
                    // count check skips focusing when the row is empty.
                    if (profileSelectActivity.profileContainer.getChildCount() > 0) {
                        profileSelectActivity.profileContainer.getChildAt(targetIndex).requestFocus();
                        return;
                    }
                    return;
                } else if (response.code() == 401) {
                    Toast.makeText(profileSelectActivity, "Dispositivo Desconectado", Toast.LENGTH_LONG).show();
                    SharedPreferences sharedPreferences = (SharedPreferences) profileSelectActivity.preferenceStore.target;
                    String deviceId = sharedPreferences.getString("device_id", null);
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.clear();
                    // device_id is read before clear() and written back only if it existed, so a
                    // device without one stays without one. apply() then saves in the background.
                    if (deviceId != null) {
                        edit.putString("device_id", deviceId);
                    }
                    edit.apply();
                    app.util.PlanTheme.getInstance(profileSelectActivity).clearAll();
                    Intent intent = new Intent(profileSelectActivity, LoginActivity.class);
                    intent.setFlags(268468224);
                    profileSelectActivity.startActivity(intent);
                    profileSelectActivity.finish();
                    return;
                } else {
                    Toast.makeText(profileSelectActivity, "Erro Código: " + response.code(), Toast.LENGTH_LONG).show();
                    return;
                }
            case 11:
                SubscriptionActivity subscriptionActivity = (SubscriptionActivity) this.target;
                if (subscriptionActivity.isFinishing()) {
                    return;
                }
                subscriptionActivity.plansLoading.setVisibility(View.GONE);
                // On success, the adapter's list is replaced in place, the grid is refreshed, and
                // a DispatchRunnable is posted to planGrid so it runs on a later pass of the main
                // loop. A failed response only hides the loading view, with no message.
                if (response.isSuccessful() && response.body() != null) {
                    List plans = (List) response.body();
                    app.home.adapter.PlanListAdapter planAdapter = subscriptionActivity.planAdapter;
                    planAdapter.plans.clear();
                    planAdapter.plans.addAll(plans);
                    planAdapter.notifyDataSetChanged();
                    subscriptionActivity.planGrid.post(new ui.DispatchRunnable(13, this));
                    return;
                }
                return;
            default:
                VideoSelectionFragment videosFragment = (VideoSelectionFragment) this.target;
                if (videosFragment.isAdded()) {
                    videosFragment.progressBar.setVisibility(View.GONE);
                    if (response.isSuccessful() && response.body() != null) {
                        StreamingVideosResponse streamingVideosResponse = (StreamingVideosResponse) response.body();
                        // hasSubscription from the response is saved in ApiClient storage before
                        // any view is touched, so it is stored even when the video list is empty.
                        app.api.ApiClient.getInstance(videosFragment.requireActivity()).storage.setHasSubscription(streamingVideosResponse.hasSubscription);
                        StreamingVideosResponse.ContentInfo contentInfo = streamingVideosResponse.content;
                        // premium is true only when content is present and flagged. It picks the
                        // darker background, the outline close button and the premium title.
                        // Through the literals 0 and 8 (View.VISIBLE and View.GONE), it also shows
                        // secondaryText and emptyTitle only for premium content.
                        boolean premium = contentInfo != null && contentInfo.premium;
                        int backgroundColor = Color.parseColor(premium ? "#A6000000" : "#88000000");
                        videosFragment.contentView.setBackgroundColor(backgroundColor);
                        videosFragment.closeButton.setBackgroundResource(premium ? R.drawable.glass_btn_outline_white : R.drawable.glass_btn_filled);
                        videosFragment.titleText.setText(premium ? "Conteúdo premium" : "Selecionar vídeo");
                        int premiumVisibility = 8;
                        videosFragment.secondaryText.setVisibility(premium ? 0 : 8);
                        if (premium) {
                            premiumVisibility = 0;
                        }
                        videosFragment.emptyTitle.setVisibility(premiumVisibility);
                        if (premium) {
                            String title = streamingVideosResponse.content.title;
                            // An empty content title falls back to the fragment's own contentTitle. If both
                            // are empty the exclusive-content line is left unchanged.
                            if (title == null || title.isEmpty()) {
                                title = videosFragment.contentTitle;
                            }
                            if (title != null && !title.isEmpty()) {
                                videosFragment.subtitleText.setText(title + " é exclusivo para assinantes");
                            }
                            videosFragment.secondaryText.setText(streamingVideosResponse.hasSubscription ? "Sua assinatura está ativa para este título." : "Assine para desbloquear este título e assistir em alta qualidade.");
                        }
                        if (streamingVideosResponse.videos == null || streamingVideosResponse.videos.isEmpty()) {
                            videosFragment.emptyText.setVisibility(View.VISIBLE);
                        } else {
                            videosFragment.list.setVisibility(View.VISIBLE);
                            // The list shows at most four rows of 82 dp plus 4 dp, converted with
                            // density and rounded. Example: two videos at density 1.5 give (2 * 82
                            // + 4) * 1.5 = 252 px, while ten videos are capped at four rows, 332
                            // dp.
                            int visibleRows = Math.min(streamingVideosResponse.videos.size(), 4);
                            ViewGroup.LayoutParams listParams = videosFragment.list.getLayoutParams();
                            listParams.height = Math.round(((float) ((visibleRows * 82) + 4)) * videosFragment.getResources().getDisplayMetrics().density);
                            videosFragment.list.setLayoutParams(listParams);
                            VideoListAdapter videoAdapter = new VideoListAdapter(streamingVideosResponse.videos, new app.actions.ActionHandler(9, videosFragment));
                            videosFragment.list.setAdapter(videoAdapter);
                            videosFragment.list.post(new app.playback.DispatchRunnable(videosFragment, 15, streamingVideosResponse));
                        }
                    } else if (response.code() == 403) {
                        Toast.makeText(videosFragment.requireActivity(), "Este conteúdo ainda não está disponível", Toast.LENGTH_SHORT).show();
                        videosFragment.dismiss();
                    } else {
                        Toast.makeText(videosFragment.requireActivity(), "Erro ao carregar vídeos", Toast.LENGTH_SHORT).show();
                        videosFragment.dismiss();
                    }
                }
                return;
        }
    }

    /**
     * The label joins the language display name with any role labels. If both are empty it falls
     * back to format.label, and the result is empty only when that is empty too.
     */
    public final String buildLanguageLabel(Format format) {
        String displayName;
        String language = format.language;
        String empty = "";
        // An empty tag or "und" gives no language name, so the label comes from the roles alone or
        // falls back to format.label.
        if (TextUtils.isEmpty(language) || "und".equals(language)) {
            displayName = empty;
        } else {
            Locale forLanguageTag = Locale.forLanguageTag(language);
            String utilValue = Util.DEVICE;
            Locale locale;
            // From API 24 the default locale for the DISPLAY category is used, which can differ
            // from the general default.
            if (Build.VERSION.SDK_INT >= 24) {
                locale = Locale.getDefault(Locale.Category.DISPLAY);
            } else {
                locale = Locale.getDefault();
            }
            // The name comes out in the display locale, so tag "fr" in an English locale gives
            // "French". An empty name counts as none.
            displayName = forLanguageTag.getDisplayName(locale);
            if (!TextUtils.isEmpty(displayName)) {
                try {
                    // The first code point, not the first char, is upper-cased, so a letter
                    // outside the BMP stays whole; "français" becomes "Français". An
                    // IndexOutOfBoundsException leaves the name as it was.
                    int offsetByCodePoints = displayName.offsetByCodePoints(0, 1);
                    displayName = displayName.substring(0, offsetByCodePoints).toUpperCase(locale) + displayName.substring(offsetByCodePoints);
                } catch (IndexOutOfBoundsException unused) {
                }
            } else {
                displayName = empty;
            }
        }
        String roleLabel = buildRoleLabel(format);
        String label = joinNonEmpty(displayName, roleLabel);
        // format.label is used only when the joined label is empty and format.label is not.
        // Example: with no language and no roles, a label "Main" returns "Main".
        if (!TextUtils.isEmpty(label) || TextUtils.isEmpty(format.label)) {
            return label;
        }
        return format.label;
    }

    /**
     * Builds the role part from format.roleFlags using the Resources in target. Each set bit adds
     * its string, in the order caption, commentary, description, secondary. Example: with bits 2
     * and 8 set, the caption is joined with the description through joinNonEmpty; with no matching
     * bit, the result is an empty string.
     */
    public final String buildRoleLabel(Format format) {
        String label;
        Resources resources = (Resources) this.target;
        // Each bit of format.roleFlags adds one role label, in a fixed order. All are joined through
        // joinNonEmpty.
        if ((format.roleFlags & 2) != 0) {
            label = resources.getString(R.string.track_role_caption);
        } else {
            label = "";
        }
        int roleFlags = format.roleFlags;
        if ((roleFlags & 4) != 0) {
            label = joinNonEmpty(label, resources.getString(R.string.track_role_commentary));
        }
        if ((roleFlags & 8) != 0) {
            label = joinNonEmpty(label, resources.getString(R.string.track_role_description));
        }
        if ((roleFlags & 1088) != 0) {
            return joinNonEmpty(label, resources.getString(R.string.track_role_secondary));
        }
        return label;
    }

    /**
     * Serializes obj into a new StringWriter, using an encoder built from the four settings of the
     * JsonDataEncoderBuilder held in target. An IOException at any step is swallowed, so the
     * caller gets the text written up to that point, possibly empty, with no sign of the error.
     */
    public final String toJson(Object obj) {
        StringWriter stringWriter = new StringWriter();
        try {
            encoders.JsonDataEncoderBuilder encoderConfig = (encoders.JsonDataEncoderBuilder) this.target;
            encoders.JsonValueObjectEncoderContext encoder = new encoders.JsonValueObjectEncoderContext(stringWriter, encoderConfig.a, encoderConfig.b, encoderConfig.c, encoderConfig.d);
            encoder.h(obj);
            encoder.j();
            encoder.b.flush();
        } catch (IOException unused) {
        }
        return stringWriter.toString();
    }

    /**
     * The lock covers only the creation of the view. Collections.unmodifiableSet returns a live
     * read-only view of the same HashSet, not a copy, so later changes show through, and iterating
     * it needs the same lock while others write.
     */
    public final Set getUnmodifiableSet() {
        Set unmodifiableSet;
        synchronized ((HashSet) this.target) {
            unmodifiableSet = Collections.unmodifiableSet((HashSet) this.target);
        }
        return unmodifiableSet;
    }

    /**
     * Appends each entry as key, "=", value, with each part passed through guava.Joiner.c, and
     * appends joiner.a only between entries. Example: three entries get two joiner.a; an empty
     * iterator appends nothing.
     */
    public final void appendMapEntries(StringBuilder sb, Iterator it) throws IOException {
        if (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Object key = entry.getKey();
            guava.Joiner joiner = (guava.Joiner) this.target;
            sb.append(guava.Joiner.c(key));
            sb.append((CharSequence) "=");
            sb.append(guava.Joiner.c(entry.getValue()));
            while (it.hasNext()) {
                sb.append((CharSequence) joiner.a);
                Map.Entry nextEntry = (Map.Entry) it.next();
                sb.append(guava.Joiner.c(nextEntry.getKey()));
                sb.append((CharSequence) "=");
                sb.append(guava.Joiner.c(nextEntry.getValue()));
            }
        }
    }

    /**
     * Builds a display name for a track from its type. Video joins role, resolution and bitrate;
     * audio joins language, channel layout and bitrate; other types use the language label. When
     * all of that is empty, a generic name is returned.
     */
    public final String buildTrackLabel(Format format) {
        String label;
        int trackType = androidx.media3.common.MimeTypes.getTrackType(format.sampleMimeType);
        int channelCount = format.channelCount;
        int height = format.height;
        int width = format.width;
        String empty = "";
        // With no track type from the MIME type, the type is inferred in order. Codecs come first,
        // then width or height, then channel count or format.sampleRate. When none fits it stays -1.
        if (trackType == -1) {
            String codecs = format.codecs;
            // Example: with no sample MIME type, codecs that match neither lookup, width 1920 and
            // height -1, the size test gives 2. A format with only channelCount 2 set gives 1.
            trackType = androidx.media3.common.MimeTypes.getVideoMediaMimeType(codecs) != null ? 2 : androidx.media3.common.MimeTypes.getAudioMediaMimeType(codecs) != null ? 1 : (width != -1 || height != -1) ? 2 : (channelCount != -1 || format.sampleRate != -1) ? 1 : -1;
        }
        Resources resources = (Resources) this.target;
        int bitrate = format.bitrate;
        if (trackType == 2) {
            String roleLabel = buildRoleLabel(format);
            String resolution;
            if (width == -1 || height == -1) {
                resolution = empty;
            } else {
                resolution = resources.getString(R.string.track_resolution, Integer.valueOf(width), Integer.valueOf(height));
            }
            String bitrateLabel = empty;
            if (bitrate != -1) {
                // The bitrate is passed to the string in megabits: 2500000 becomes 2.5f. A value
                // of -1 means unknown and adds nothing.
                bitrateLabel = resources.getString(R.string.track_bitrate, Float.valueOf(((float) bitrate) / 1000000.0f));
            }
            label = joinNonEmpty(roleLabel, resolution, bitrateLabel);
        } else if (trackType == 1) {
            // Channel layouts: 1 is mono and 2 stereo; 6 or 7 is 5.1 and 8 is 7.1. Any other count
            // of 1 or more, such as 3, 4, 5 or 9, is plain surround, and -1 or anything below 1
            // adds nothing.
            label = joinNonEmpty(buildLanguageLabel(format), channelCount != -1 && channelCount >= 1 ? channelCount != 1 ? channelCount != 2 ? (channelCount == 6 || channelCount == 7) ? resources.getString(R.string.track_surround_5_point_1) : channelCount != 8 ? resources.getString(R.string.track_surround) : resources.getString(R.string.track_surround_7_point_1) : resources.getString(R.string.track_stereo) : resources.getString(R.string.track_mono) : empty, bitrate != -1 ? resources.getString(R.string.track_bitrate, Float.valueOf(((float) bitrate) / 1000000.0f)) : empty);
        } else {
            label = buildLanguageLabel(format);
        }
        if (!label.isEmpty()) {
            return label;
        }
        // This is the raw tag. "und" gives an empty language name above but is not blank, so it
        // can reach the generic-with-language string as "und".
        String language = format.language;
        if (language != null && !language.trim().isEmpty()) {
            return resources.getString(R.string.track_generic_with_language, language);
        }
        return resources.getString(R.string.track_generic);
    }

    /**
     * Joins the non-empty parts left to right through the player_subtitle_language_format string.
     * Three parts A, B, C give format(format(A, B), C), and A, "", C give format(A, C). Each part
     * must be non-null because isEmpty() is called on it; no parts, or only empty ones, give an
     * empty string.
     */
    public final String joinNonEmpty(String... parts) {
        String joined = "";
        for (String part : parts) {
            if (!part.isEmpty()) {
                if (TextUtils.isEmpty(joined)) {
                    joined = part;
                } else {
                    joined = ((Resources) this.target).getString(R.string.player_subtitle_language_format, joined, part);
                }
            }
        }
        return joined;
    }
}
