package app.tv.handlers;

import android.app.Activity;
import android.content.Intent;

import app.home.adapter.OnChannelSelectListener;
import app.home.adapter.SelectionListener;
import app.home.adapter.StringPair;

import com.belbezo.apptv.model.IptvChannel;
import com.belbezo.apptv.ui.IptvSearchActivity;

import java.util.ArrayList;

/**
 * Implements SelectionListener so the letter keyboard can deliver letter presses,
 * and OnChannelSelectListener for result grid item clicks.
 */
public final class SearchResultListener
        implements OnChannelSelectListener, SelectionListener {

    public final IptvSearchActivity activity;

    public SearchResultListener(IptvSearchActivity activity) {
        this.activity = activity;
    }

    // ── SelectionListener: keyboard letter presses ────────────────────────────
    @Override
    public void onSelected(StringPair picked) {
        // The letter keyboard only appends; scheduleSearch decides when the query is sent.
        activity.queryBuilder.append(picked.value);
        activity.scheduleSearch();
    }

    // ── OnChannelSelectListener: result grid click ────────────────────────────
    @Override
    public void onChannelSelected(IptvChannel data, int pos) {
        // The caller receives only the channel URL, under "result_channel_url", with RESULT_OK;
        // the search screen then closes.
        Intent result = new Intent();
        result.putExtra("result_channel_url", data.url);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
