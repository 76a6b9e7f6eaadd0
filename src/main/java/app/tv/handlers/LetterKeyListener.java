/*
 * Handles a press on a letter-grid key by appending the key's value to the fragment's query. It
 * then refreshes the query label, the autocomplete suggestions and the search results, in that
 * order.
 */
package app.tv.handlers;

import app.home.adapter.SelectionListener;
import app.home.adapter.StringPair;

public final class LetterKeyListener implements SelectionListener {

    public final SearchFragment fragment;

    public LetterKeyListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(StringPair item) {
        SearchFragment fragment = this.fragment;
        fragment.query.append(item.value);
        fragment.updateQueryText();
        fragment.updateSuggestions();
        fragment.runSearch();
    }
}
