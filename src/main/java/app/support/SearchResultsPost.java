/*
 * Carries the worker's result across threads: the list and the count are fixed at construction,
 * and run touches the activity's views only after confirming the screen still wants them.
 */
package app.support;

import android.view.View;

import com.belbezo.apptv.R;
import com.belbezo.apptv.ui.IptvSearchActivity;

import java.util.ArrayList;

/**
 * Posted to the main thread by the IPTV search worker (app.playback.DispatchRunnable 9, kind 1):
 * puts the filtered channels on the screen. count is the number of matches, which can be larger
 * than the list (capped at 200).
 */
public final class SearchResultsPost implements Runnable {

    public final IptvSearchActivity activity;
    public final ArrayList results;
    public final int count;
    public final int kind;

    public SearchResultsPost(IptvSearchActivity activity, ArrayList results, int count, int kind) {
        this.activity = activity;
        this.results = results;
        this.count = count;
        this.kind = kind;
    }

    @Override
    public final void run() {
        IptvSearchActivity activity = this.activity;
        // A closed screen, or a query cleared while the search ran, takes no results.
        if (activity.isFinishing() || activity.queryBuilder.toString().trim().isEmpty()) {
            return;
        }
        // The adapter's contents are replaced even when the list is empty, so stale channels
        // disappear when nothing matched.
        activity.channelAdapter.setChannels(results);
        // Scrolling back to the top means each new result set is seen from its first item.
        activity.resultGrid.scrollToPosition(0);
        // With zero matches the no-results status replaces the hint. Otherwise the hint shows the
        // full count, so 350 matches with 200 listed reads 350.
        if (count == 0) {
            activity.hintText.setVisibility(View.GONE);
            activity.statusText.setText(R.string.search_no_results);
            activity.statusText.setVisibility(View.VISIBLE);
        } else {
            activity.statusText.setVisibility(View.GONE);
            activity.hintText.setText(activity.getString(R.string.iptv_search_result_count, count));
            activity.hintText.setVisibility(View.VISIBLE);
        }
    }
}
