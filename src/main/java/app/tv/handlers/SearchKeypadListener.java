/*
 * Handles the edit keys of the channel search activity on its queryBuilder: action 0 removes the
 * last character, 1 adds a space, and any other value empties the buffer. Each change is handed to
 * scheduleSearch. Backspace on an empty query, or space on an empty query or after a space,
 * changes nothing and schedules nothing.
 */
package app.tv.handlers;

import android.view.View;

import com.belbezo.apptv.ui.IptvSearchActivity;

public final class SearchKeypadListener implements View.OnClickListener {

    public final int action;
    public final IptvSearchActivity activity;

    public SearchKeypadListener(IptvSearchActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final IptvSearchActivity activity = this.activity;
        switch (this.action) {
            case 0:
                StringBuilder sb = activity.queryBuilder;
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                    activity.scheduleSearch();
                    return;
                }
                return;
            case 1:
                StringBuilder sb2 = activity.queryBuilder;
                if (sb2.length() > 0 && sb2.charAt(sb2.length() - 1) != ' ') {
                    sb2.append(' ');
                    activity.scheduleSearch();
                    return;
                }
                return;
            default:
                // Clear always schedules a search, even when the buffer was already empty.
                activity.queryBuilder.setLength(0);
                activity.scheduleSearch();
                return;
        }
    }
}
