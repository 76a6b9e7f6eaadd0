/*
 * Handles the search fragment's three edit keys on the shared query buffer: action 0 deletes the
 * last character, 1 appends a space, and any other value clears the query. Each change is followed
 * by refreshing the label, the suggestions and the results.
 */
package app.tv.handlers;

import android.view.View;

public final class SearchEditListener implements View.OnClickListener {

    public final int action;
    public final SearchFragment fragment;

    public SearchEditListener(SearchFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        final SearchFragment fragment = this.fragment;
        switch (this.action) {
            case 0:
                StringBuilder sb = fragment.query;
                // Backspace on an empty query does nothing, so no request is made.
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                    fragment.updateQueryText();
                    fragment.updateSuggestions();
                    fragment.runSearch();
                    return;
                }
                return;
            case 1:
                StringBuilder sb2 = fragment.query;
                // A space is added only after a non-space character, so the query never starts
                // with a space or holds two in a row. For example, "AB" becomes "AB ", and a
                // second press leaves it unchanged.
                if (sb2.length() > 0 && sb2.charAt(sb2.length() - 1) != ' ') {
                    sb2.append(' ');
                    fragment.updateQueryText();
                    fragment.updateSuggestions();
                    fragment.runSearch();
                    return;
                }
                return;
            default:
                fragment.query.setLength(0);
                fragment.updateQueryText();
                fragment.updateSuggestions();
                fragment.runSearch();
                return;
        }
    }
}
