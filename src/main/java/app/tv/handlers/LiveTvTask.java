/*
 * Deferred actions for LiveTvActivity. They hide panels, titles and banners, move focus, retry or
 * skip streams, report load errors and start EPG downloads on the activity's executor. Some codes
 * chain: 5 shakes the PIN field with end action 16, which ends with 22. Code 6 posts
 * ChannelFocusTask code 1.
 */
package app.tv.handlers;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.media3.common.Player;

import com.belbezo.apptv.R;
import com.belbezo.apptv.model.IptvChannel;
import com.belbezo.apptv.ui.LiveTvActivity;

import app.playback.DispatchRunnable;

/** Runnable posted by LiveTvActivity; the action code selects what it does. */
public final class LiveTvTask implements Runnable {
    /**
     * Codes 0 to 24 have their own branches; any other value runs the default EPG download.
     */
    public final int action;
    public final LiveTvActivity activity;

    public LiveTvTask(LiveTvActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int index;
        String url;
        LiveTvActivity target;
        long[] retryDelays = LiveTvActivity.epgRetryDelays;
        switch (this.action) {
            case 0:
                target = this.activity;
                // Guarded by infoBannerVisible, so a banner already hidden is not hidden again.
                if (target.infoBannerVisible) {
                    target.hideInfoBanner();
                }
                break;
            case 1:
                target = this.activity;
                target.categoryTitle.setVisibility(View.GONE);
                break;
            case 2:
                target = this.activity;
                target.categoryPanel.setVisibility(View.GONE);
                break;
            case 3:
                target = this.activity;
                // Skipped once the activity is finishing or when no EPG URL is set; the retry
                // count goes back to 0 before the download is handed to executor through
                // DispatchRunnable code 11.
                if (!target.isFinishing() && target.epgUrl != null) {
                    Log.d("LiveTvActivity", "Scheduled EPG refresh");
                    target.epgRetryCount = 0;
                    url = target.epgUrl;
                    target.executor.execute(new DispatchRunnable(target, 11, url));
                }
                break;
            case 4:
                target = this.activity;
                target.pinPanel.setVisibility(View.GONE);
                // Tunes to the channel that waited behind the PIN panel; the field is cleared
                // first, so a later run of this code finds nothing to tune.
                IptvChannel pending = target.pendingChannel;
                if (pending != null) {
                    index = target.pendingChannelIndex;
                    target.pendingChannel = null;
                    target.tuneToChannel(pending, index);
                }
                break;
            case 5:
                // shake of the PIN field: right, left, back to rest
                target = this.activity;
                // Offsets 8, -4 and 0 at 50 ms each make a 150 ms shake that settles back to rest.
                target.pinInput.animate().translationX(8f).setDuration(50L).withEndAction(new LiveTvTask(target, 16)).start();
                break;
            case 6:
                target = this.activity;
                // Marks the selected category in the grid, then posts the focus request so it runs
                // after the grid's next layout.
                index = target.categoryAdapter.selectedPosition;
                target.categoryGrid.setSelectedPosition(index);
                target.categoryGrid.post(new ChannelFocusTask(target, index, 1));
                break;
            case 7:
                target = this.activity;
                target.tutorialOverlay.setVisibility(View.GONE);
                break;
            case 8:
                target = this.activity;
                // The flag is checked again, so a banner marked visible after this was posted
                // stays; otherwise it is removed and its Y offset reset to 0.
                if (!target.infoBannerVisible) {
                    target.infoBanner.setVisibility(View.GONE);
                    target.infoBanner.setTranslationY(0f);
                }
                break;
            case 9:
                target = this.activity;
                target.hideInfoBanner();
                break;
            case 10:
                target = this.activity;
                // Focuses the first attached child, which is not necessarily adapter position 0 if
                // the grid is scrolled.
                if (target.favoritesGrid.getChildCount() > 0) {
                    View firstFavorite = target.favoritesGrid.getChildAt(0);
                    if (firstFavorite != null) {
                        firstFavorite.requestFocus();
                    }
                }
                break;
            case 11:
                target = this.activity;
                target.pinPanel.setVisibility(View.GONE);
                break;
            case 12:
                target = this.activity;
                target.favoritesTitle.setVisibility(View.GONE);
                break;
            case 13:
                target = this.activity;
                target.favoritesPanel.setVisibility(View.GONE);
                break;
            case 14:
                target = this.activity;
                target.menuPanel.setVisibility(View.GONE);
                break;
            case 15:
                target = this.activity;
                // The skip after a failure keeps the count that tuneToChannel resets, so the
                // failures in a row reach onChannelFailed's limit.
                int failures = target.channelFailCount;
                target.nextChannel();
                target.channelFailCount = failures;
                break;
            case 16:
                target = this.activity;
                target.pinInput.animate().translationX(-4f).setDuration(50L).withEndAction(new LiveTvTask(target, 22)).start();
                break;
            case 17:
                target = this.activity;
                // Replays the current channel's URL; it is skipped when there is no current
                // channel or the activity is finishing.
                if (target.currentChannel != null && !target.isFinishing()) {
                    target.playStream(target.currentChannel.url);
                }
                break;
            case 18:
                target = this.activity;
                // A retry happens only if the player is still buffering. Any other state means no
                // retry.
                if (target.player != null && target.player.getPlaybackState() == Player.STATE_BUFFERING) {
                    Log.w("LiveTvActivity", "Buffering timeout \u2014 retrying stream");
                    target.retryStream();
                }
                break;
            case 19:
                target = this.activity;
                // Codes 19, 20, 23 and 24 all hide the loading bar and show the same toast. A
                // finishing activity shows nothing.
                if (!target.isFinishing()) {
                    target.loadingBar.setVisibility(View.GONE);
                    Toast.makeText(target, R.string.iptv_load_error, Toast.LENGTH_SHORT).show();
                }
                break;
            case 20:
                target = this.activity;
                if (!target.isFinishing()) {
                    target.loadingBar.setVisibility(View.GONE);
                    Toast.makeText(target, R.string.iptv_load_error, Toast.LENGTH_SHORT).show();
                }
                break;
            case 21:
                target = this.activity;
                // Same as code 10, for the main channel grid.
                if (target.channelGrid.getChildCount() > 0) {
                    View firstChannel = target.channelGrid.getChildAt(0);
                    if (firstChannel != null) {
                        firstChannel.requestFocus();
                    }
                }
                break;
            case 22:
                target = this.activity;
                // The last step of the shake, with no further end action.
                target.pinInput.animate().translationX(0.0F).setDuration(50L).start();
                break;
            case 23:
                target = this.activity;
                if (!target.isFinishing()) {
                    target.loadingBar.setVisibility(View.GONE);
                    Toast.makeText(target, R.string.iptv_load_error, Toast.LENGTH_SHORT).show();
                }
                break;
            case 24:
                target = this.activity;
                if (!target.isFinishing()) {
                    target.loadingBar.setVisibility(View.GONE);
                    Toast.makeText(target, R.string.iptv_load_error, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                target = this.activity;
                // Unlike code 3, this leaves epgRetryCount unchanged.
                if (!target.isFinishing()) {
                    url = target.epgUrl;
                    target.executor.execute(new DispatchRunnable(target, 11, url));
                }
        }
    }
}
