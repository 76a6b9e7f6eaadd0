/*
 * Drives the search screen, reached from the home menu, with its on-screen keyboard. press finds a
 * key in letterGrid by its visible label and clicks it. type presses each letter and then waits
 * for the search to settle. results reads titles straight from the results adapter. The test
 * checks the trending list shown before any typing, then a match with its suggestion, then opening
 * and leaving a series page, and finally the empty state after clearing.
 */
package app.tv.handlers;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.belbezo.apptv.R;
import com.belbezo.apptv.model.ContentItem;
import com.belbezo.apptv.testing.AppTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Search with the on-screen keyboard. */
public class SearchFragmentTest extends AppTest {

    /** Presses the keyboard's key with the given label. */
    private static void press(SearchFragment search, String label) {
        // The first key whose visible texts contain the label is clicked, so the label must equal
        // a key's caption.
        ViewGroup grid = search.letterGrid;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (visibleTexts(grid.getChildAt(i)).contains(label)) {
                grid.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no key " + label);
    }

    private static List<String> results(SearchFragment search) {
        List<String> titles = new ArrayList<>();
        for (Object item : search.resultsAdapter.items) {
            titles.add(((ContentItem) item).title);
        }
        return titles;
    }

    private static void type(SearchFragment search, String letters) {
        for (char c : letters.toCharArray()) {
            press(search, String.valueOf(c));
        }
        // Waits until the progress bar is gone and the hint contains the typed letters, so the
        // results of an earlier query are not read.
        await("the results for " + letters, () -> search.progressBar.getVisibility() == View.GONE
                && search.hintText.getText().toString().contains(letters));
    }

    @Test
    public void typedLettersFindTheMatchingTitlesOrTheEmptyState() throws Exception {
        signIn(2, 2);
        HomeFragment home = HomeFragmentTest.openHome();
        home.menuSearchButton.performClick();
        await("the search screen", () -> home.getParentFragmentManager().findFragmentByTag("search") != null
                && home.getParentFragmentManager().findFragmentByTag("search").getView() != null);
        SearchFragment search = (SearchFragment) home.getParentFragmentManager().findFragmentByTag("search");
        await("the trending titles", () -> search.progressBar.getVisibility() == View.GONE);
        assertEquals(Arrays.asList("O Último Horizonte", "Risos de Verão", "Fronteira Vermelha", "Mistérios do Porto", "Guardiões do Céu"),
                results(search));
        // The search view is laid out again after each screen change, so that resultsGrid and the
        // keys have children to click.
        HomeFragmentTest.layOut(search.requireView());

        type(search, "POR");
        assertEquals("POR", search.queryText.getText().toString());
        assertEquals(Arrays.asList("Mistérios do Porto"), results(search));
        assertEquals(View.GONE, search.noResultsText.getVisibility());
        // The suggestion appears separately from the results, so it is awaited.
        await("the suggestion", () -> search.emptyText.getVisibility() == View.VISIBLE);
        assertEquals("Você quis dizer: Mistérios do Porto", search.emptyText.getText().toString());
        HomeFragmentTest.layOut(search.requireView());
        search.resultsGrid.getChildAt(0).performClick();
        await("the series detail", () -> search.getParentFragmentManager().findFragmentById(R.id.fragment_container) instanceof SeriesDetailFragment);
        // After back, the same SearchFragment instance is used again, so its view is awaited until
        // it exists and has finished loading.
        search.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        await("the search screen again", () -> search.getView() != null && search.progressBar.getVisibility() == View.GONE);
        HomeFragmentTest.layOut(search.requireView());

        // key_clear empties the query, so "QX" is searched on its own rather than appended to
        // "POR".
        search.requireView().findViewById(R.id.key_clear).performClick();
        type(search, "QX");
        // An empty result list shows noResultsText and hides the suggestion.
        assertEquals(Arrays.asList(), results(search));
        assertEquals(View.VISIBLE, search.noResultsText.getVisibility());
        assertEquals("Nenhum resultado encontrado", search.noResultsText.getText().toString());
        await("no suggestion", () -> search.emptyText.getVisibility() == View.GONE);
    }
}
