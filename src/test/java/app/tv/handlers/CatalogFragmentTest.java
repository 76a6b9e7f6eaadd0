/*
 * Drives the real app through its screens: openHome starts MainActivity and waits for the home
 * fragment, openCatalog clicks through to the catalog and waits for its genres and first page, and
 * card and shown find a grid card or the fragment now in the main container. Each test first sets
 * the page size through the stub settings call, then clicks tabs, genre chips or platform cards
 * and compares the titles the adapters hold.
 */
package app.tv.handlers;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.belbezo.apptv.model.CatalogItem;
import com.belbezo.apptv.testing.AppTest;
import com.belbezo.apptv.ui.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The catalog's tabs, genre chips and paging. */
public class CatalogFragmentTest extends AppTest {

    /**
     * The await makes sure the lookup below finds the fragment instead of returning null.
     */
    static HomeFragment openHome() {
        MainActivity main = start(MainActivity.class, new Intent());
        await("the home screen", () -> main.getSupportFragmentManager().findFragmentByTag("home") != null);
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("home");
    }

    /** Opens the catalog from the home screen's menu, its first page loaded. */
    static CatalogFragment openCatalog() {
        HomeFragment home = openHome();
        home.menuCatalogButton.performClick();
        await("the catalog", () -> home.getParentFragmentManager().findFragmentByTag("catalog") != null);
        CatalogFragment catalog = (CatalogFragment) home.getParentFragmentManager().findFragmentByTag("catalog");
        // The test data gives six genre chips; waiting for them and for loading to drop means
        // later clicks act on a settled screen.
        await("the genres and the first page", () -> catalog.genreViews.size() == 6 && !catalog.loading);
        return catalog;
    }

    /** The card of the named title in the catalog grid, laid out on a screen. */
    static View card(CatalogFragment catalog, String title) {
        // A grid with no window has no children, so it is measured and laid out by hand at 1000 by
        // 1000; a title whose card falls outside that area is reported as missing.
        catalog.gridView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        catalog.gridView.layout(0, 0, 1000, 1000);
        for (int i = 0; i < catalog.gridView.getChildCount(); i++) {
            if (visibleTexts(catalog.gridView.getChildAt(i)).contains(title)) {
                return catalog.gridView.getChildAt(i);
            }
        }
        // The message lists the adapter's titles, which include titles whose cards were not laid
        // out.
        throw new AssertionError(title + " not in " + titles(catalog));
    }

    /** The fragment shown in the main container, once it is of the given type. */
    static <T> T shown(CatalogFragment from, Class<T> type) {
        // Polls by type because right after a click the container may still hold the previous
        // fragment.
        await(type.getSimpleName(), () -> type.isInstance(from.getParentFragmentManager().findFragmentById(com.belbezo.apptv.R.id.fragment_container)));
        return type.cast(from.getParentFragmentManager().findFragmentById(com.belbezo.apptv.R.id.fragment_container));
    }

    private static List<String> titles(CatalogFragment catalog) {
        List<String> out = new ArrayList<>();
        for (Object item : catalog.catalogAdapter.items) {
            out.add(((CatalogItem) item).title);
        }
        return out;
    }

    @Test
    public void genreAndTabGiveMatchingTitlesAndScrollLoadsNextPage() throws Exception {
        signIn(1, 1);
        // A server that serves fewer per page than the app asks for (24): the rest arrives on scrolling down.
        call("POST", "stub/settings", "{\"max_per_page\":\"6\"}");
        CatalogFragment catalog = openCatalog();
        // With max_per_page 6 the first page holds exactly 6 items, fewer than the 24 the app asks
        // for.
        assertEquals(6, catalog.catalogAdapter.items.size());

        catalog.tabMovie.performClick();
        await("the movies", () -> !catalog.loading);
        // The chip is found by its text: its position among the filter container's visible texts
        // is used as its index in genreViews, so the two lists must be in the same order.
        catalog.genreViews.get(visibleTexts(catalog.filterContainer).indexOf("Ação")).performClick();
        await("the action movies", () -> !catalog.loading);
        assertEquals(Arrays.asList("O Último Horizonte", "Fronteira Vermelha"), titles(catalog));

        // Back on the All tab the list restarts at page one, six items, replacing the filtered
        // list.
        catalog.tabAll.performClick();
        await("the first page", () -> !catalog.loading);
        assertEquals(6, catalog.catalogAdapter.items.size());
        // A grid 300 pixels high is shorter than its content, so the 100-pixel scroll actually
        // moves it and lets the scroll handling ask for page two.
        catalog.gridView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        catalog.gridView.layout(0, 0, 1000, 300);
        catalog.gridView.scrollBy(0, 100);
        // 8 = six titles from page one plus two from page two, so the second page is the last.
        await("the second page", () -> catalog.catalogAdapter.items.size() == 8);
        assertEquals(Arrays.asList("Cozinha em Família", "Guardiões do Céu"), titles(catalog).subList(6, 8));
    }

    @Test
    public void platformCardOpensItsTitlesPageByPage() throws Exception {
        signIn(1, 1);
        // Three per page: the first platform's five titles then take two pages, 3 + 2.
        call("POST", "stub/settings", "{\"max_per_page\":\"3\"}");
        HomeFragment home = openHome();
        await("the platforms", () -> home.platformsList.getAdapter() != null && home.platformsList.getAdapter().getItemCount() == 2);
        // Laid out by hand so the first platform card exists as a child to click.
        home.platformsList.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        home.platformsList.layout(0, 0, 1000, 300);
        home.platformsList.getChildAt(0).findViewById(com.belbezo.apptv.R.id.platform_card).performClick();
        await("the platform page", () -> home.getParentFragmentManager().findFragmentById(com.belbezo.apptv.R.id.fragment_container) instanceof PlatformContentFragment);
        PlatformContentFragment platform = (PlatformContentFragment) home.getParentFragmentManager().findFragmentById(com.belbezo.apptv.R.id.fragment_container);
        // A page that leaves the grid short is followed by the next one as soon as the grid is laid out.
        await("both pages", () -> platform.adapter.items.size() == 5);
        // Name, current page and last page are compared as strings in one assertion.
        assertEquals(Arrays.asList("Estúdio Azul", "2", "2"), Arrays.asList(platform.nameView.getText().toString(),
                String.valueOf(platform.currentPage), String.valueOf(platform.lastPage)));
        List<String> titles = new ArrayList<>();
        for (Object item : platform.adapter.items) {
            titles.add(((com.belbezo.apptv.model.PlatformContentItem) item).title);
        }
        // Page one's three titles followed by page two's two, in the order the server sends them.
        assertEquals(Arrays.asList("O Último Horizonte", "Cidade Silenciosa", "Fronteira Vermelha", "Mistérios do Porto", "Guardiões do Céu"), titles);
    }
}
