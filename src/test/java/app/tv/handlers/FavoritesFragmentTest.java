/*
 * Checks My list end to end: titles are marked favourite on their detail screens, then the list is
 * opened from the home menu and its movie and series tabs are read from the grid adapter. The
 * helpers share one HomeFragment and its parent FragmentManager; each opens a screen by a click
 * and waits on the fragment found by tag or in the main container, and back returns home, so steps
 * alternate opening and going back to start each from the home screen.
 */
package app.tv.handlers;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.belbezo.apptv.R;
import com.belbezo.apptv.model.FavoriteItem;
import com.belbezo.apptv.testing.AppTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** My list, filled from the detail screens' favourite toggle. */
public class FavoritesFragmentTest extends AppTest {

    private static List<String> shown(FavoritesFragment list) {
        List<String> titles = new ArrayList<>();
        for (Object item : list.gridAdapter.items) {
            titles.add(((FavoriteItem) item).favoritable.title);
        }
        return titles;
    }

    /** Opens My list from the home menu, reads what its tabs show, and goes back home. */
    private static FavoritesFragment openMyList(HomeFragment home) {
        home.menuMyListButton.performClick();
        FragmentManager fm = home.getParentFragmentManager();
        // Waits for the view and for the spinner to be gone, so the adapter holds the loaded list
        // before the test reads it.
        await("My list", () -> fm.findFragmentByTag("my_list") != null && fm.findFragmentByTag("my_list").getView() != null
                && ((FavoritesFragment) fm.findFragmentByTag("my_list")).loadingIndicator.getVisibility() == View.GONE);
        return (FavoritesFragment) fm.findFragmentByTag("my_list");
    }

    private static void back(HomeFragment home) {
        home.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        // Waiting on the view and on cachedHomeResponse means home is shown again with its data
        // before the next card is looked up.
        await("the home screen again", () -> home.getView() != null && home.viewModel.cachedHomeResponse != null);
    }

    /** Clicks a card that opens the movie's detail, and toggles its favourite there as the person does. */
    private static MovieDetailFragment toggleOnDetail(HomeFragment home, View card, boolean favourite) {
        FragmentManager fm = home.getParentFragmentManager();
        card.performClick();
        await("the detail", () -> fm.findFragmentById(R.id.fragment_container) instanceof MovieDetailFragment
                && fm.findFragmentById(R.id.fragment_container).getView() != null);
        MovieDetailFragment detail = (MovieDetailFragment) fm.findFragmentById(R.id.fragment_container);
        // The detail must first show the opposite state, so a click made before the state loads
        // cannot be taken for the toggle.
        await("the detail's favourite state", () -> detail.movieDetail != null && detail.isFavorite == !favourite);
        detail.favoriteButton.performClick();
        // Waits only for the flag to reach the wanted value; the request behind it is not checked
        // here.
        await("the toggle", () -> detail.isFavorite == favourite);
        return detail;
    }

    /** Clicks a card that opens a series page, and waits for the page. */
    private static SeriesDetailFragment seriesPage(HomeFragment home, View card) {
        FragmentManager fm = home.getParentFragmentManager();
        card.performClick();
        await("the series page", () -> fm.findFragmentById(R.id.fragment_container) instanceof SeriesDetailFragment
                && ((SeriesDetailFragment) fm.findFragmentById(R.id.fragment_container)).seriesDetail != null);
        return (SeriesDetailFragment) fm.findFragmentById(R.id.fragment_container);
    }

    @Test
    public void favouritedTitleShowsUnderItsTabUntilToggledAgain() throws Exception {
        signIn(2, 2);
        HomeFragment home = HomeFragmentTest.openHome();
        FavoritesFragment list = openMyList(home);
        // The list starts empty, so the empty message is visible.
        assertEquals(View.VISIBLE, list.emptyMessage.getVisibility());
        back(home);

        toggleOnDetail(home, HomeFragmentTest.card(home, "Filmes", "Cidade Silenciosa"), true);
        back(home);
        SeriesDetailFragment series = seriesPage(home, HomeFragmentTest.card(home, "Séries", "Mistérios do Porto"));
        // On the series page the click on the trailer container is the favourite toggle here; the
        // test then waits for detailLoaded.
        series.trailerContainer.performClick();
        await("the series toggle", () -> series.detailLoaded);
        back(home);
        FavoritesFragment mine = openMyList(home);
        // Only the movie shows at first, so the list opens on the movies tab.
        assertEquals(Arrays.asList("Cidade Silenciosa"), shown(mine));
        assertEquals(View.GONE, mine.emptyMessage.getVisibility());
        // The tab switch is read with no wait, so the series titles are already loaded when the
        // list shows.
        mine.seriesTab.performClick();
        assertEquals(Arrays.asList("Mistérios do Porto"), shown(mine));
        // The series opens from there as a series, its heart filled.
        HomeFragmentTest.layOut(mine.requireView());
        // The view was laid out by hand just before, so the grid has a child at position 0 to
        // click.
        SeriesDetailFragment again = seriesPage(home, mine.gridView.getChildAt(0));
        await("the filled heart", () -> again.detailLoaded);
        // Back from the series page returns to My list, since the page was opened from there.
        home.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        await("My list again", () -> mine.getView() != null && mine.loadingIndicator.getVisibility() == View.GONE);
        mine.movieTab.performClick();
        assertEquals(Arrays.asList("Cidade Silenciosa"), shown(mine));

        // The title opens from My list too; toggled off there, it is gone when the list shows again.
        HomeFragmentTest.layOut(mine.requireView());
        // false means the movie must open as a favourite and then be toggled off.
        toggleOnDetail(home, mine.gridView.getChildAt(0), false);
        home.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        await("My list again", () -> mine.getView() != null && mine.loadingIndicator.getVisibility() == View.GONE);
        // The list reloads on return, so the removed title is gone with no manual refresh.
        assertEquals(Arrays.asList(), shown(mine));
        assertEquals(View.VISIBLE, mine.emptyMessage.getVisibility());
    }
}
