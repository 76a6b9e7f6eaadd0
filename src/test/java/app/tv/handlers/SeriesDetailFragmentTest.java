/*
 * Opens series and anime pages from catalog tabs. It follows the season list, the play and
 * continue buttons, and the episode list to the intents they start. open picks a tab, waits for
 * the catalog, clicks the title's card and waits for seriesDetail. The video choice and row clicks
 * come from MovieDetailFragmentTest. Seasons switch on focus, not on clicks, so the tests lay the
 * season list out and move focus the way a D-pad would.
 */
package app.tv.handlers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.belbezo.apptv.R;
import com.belbezo.apptv.model.SeriesDetail;
import com.belbezo.apptv.testing.AppTest;
import com.belbezo.apptv.ui.PlayerActivity;
import com.belbezo.apptv.ui.TrailerPlayerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import org.junit.Test;

/** A series card opens its page; seasons switch the episodes; an episode plays with the playlist. */
public class SeriesDetailFragmentTest extends AppTest {

    private static List<Integer> episodeIds(SeriesDetailFragment detail) {
        List<Integer> out = new ArrayList<>();
        // The adapter holds only the episodes of the season on screen.
        for (Object e : detail.episodeAdapter.episodes) {
            out.add(((SeriesDetail.Episode) e).id);
        }
        return out;
    }

    /** Opens a title from a catalog tab and waits for its page. */
    private static SeriesDetailFragment open(Function<CatalogFragment, View> tab, String title) {
        CatalogFragment catalog = CatalogFragmentTest.openCatalog();
        tab.apply(catalog).performClick();
        // Switching tabs reloads the catalog, so loading has to end before the card is looked up.
        await("the titles", () -> !catalog.loading);
        CatalogFragmentTest.card(catalog, title).performClick();
        SeriesDetailFragment detail = CatalogFragmentTest.shown(catalog, SeriesDetailFragment.class);
        await("the detail", () -> detail.seriesDetail != null);
        return detail;
    }

    @Test
    public void secondSeasonShowsItsEpisodesAndAnEpisodePlaysWithThePlaylist() throws Exception {
        String token = signIn(1, 1);
        // A saved entry (S2E2): the page opens on its season with "Continuar T2-E2".
        call("POST", "api/continue-watching", "{\"profile_id\":1,\"content_id\":201,\"episode_id\":20122,\"progress\":60,\"duration\":600}", token);
        SeriesDetailFragment detail = open(catalog -> catalog.tabSeries, "Mistérios do Porto");
        assertEquals("2 Temporadas", detail.ratingText.getText().toString());
        assertEquals(Arrays.asList(20121, 20122, 20123), episodeIds(detail));
        assertEquals("Continuar T2-E2", detail.playLabel.getText().toString());

        // A 1000 by 100 layout creates both season items as children 0 and 1.
        detail.seasonsList.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        detail.seasonsList.layout(0, 0, 1000, 100);
        // As the D-pad does (out of touch mode): down from the play button to the seasons, then right.
        detail.seasonsList.getChildAt(0).requestFocusFromTouch();
        await("the first season's episodes", () -> episodeIds(detail).get(0) == 20111);
        assertEquals(Arrays.asList(20111, 20112, 20113), episodeIds(detail));
        // Up to "Continuar" with the first season on screen: the saved episode plays under its own title and index.
        detail.playButton.requestFocus();
        // Although season one is on screen, "Continuar" still plays the saved 20122. Its index is
        // 4 because the playlist counts across all seasons.
        detail.playButton.performClick();
        MovieDetailFragmentTest.clickRow(MovieDetailFragmentTest.videoChoice(detail).list, 0);
        Intent resumed = nextStarted(detail.requireActivity());
        assertEquals(20122, resumed.getIntExtra("episode_id", -1));
        assertEquals("T2-E2 Episódio 2", resumed.getStringExtra("title"));
        assertEquals(4, resumed.getIntExtra("current_episode_index", -1));
        // Season one is focused and awaited first, so that focusing season two is a real change
        // and reloads its episodes.
        detail.seasonsList.getChildAt(0).requestFocus();
        await("the first season focused", () -> detail.seasonsList.getChildAt(0).hasFocus());
        detail.seasonsList.getChildAt(1).requestFocus();
        await("the second season's episodes", () -> episodeIds(detail).get(0) == 20121);
        assertEquals(Arrays.asList(20121, 20122, 20123), episodeIds(detail));

        // Row 1 of season two is episode 20122, and its first video is 201221.
        MovieDetailFragmentTest.clickRow(detail.episodesList, 1);
        VideoSelectionFragment choice = MovieDetailFragmentTest.videoChoice(detail);
        MovieDetailFragmentTest.clickRow(choice.list, 0);
        Intent player = nextStarted(detail.requireActivity());
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(201221, player.getIntExtra("video_id", -1));
        assertEquals(20122, player.getIntExtra("episode_id", -1));
        assertEquals("series", player.getStringExtra("content_type"));
        // The playlist lists every episode of every season in season order, and the current index
        // 4 points at 20122 within it.
        assertArrayEquals(new int[] {20111, 20112, 20113, 20121, 20122, 20123}, player.getIntArrayExtra("episode_ids"));
        assertEquals(4, player.getIntExtra("current_episode_index", -1));
        assertEquals("T2-E2 Episódio 2", player.getStringExtra("title"));
    }

    @Test
    public void singleSeasonSeriesLeadsDownFromPlayToItsEpisodes() throws Exception {
        signIn(1, 1);
        SeriesDetailFragment detail = open(catalog -> catalog.tabSeries, "Cozinha em Família");
        // With only one season the season list is hidden, so down from play must go straight to
        // episodes_list.
        assertEquals(View.GONE, detail.seasonsSection.getVisibility());
        assertEquals(R.id.episodes_list, detail.playButton.getNextFocusDownId());
    }

    @Test
    public void animeOpensFromItsTabItsTrailerPlaysAndItsFavouriteToggles() throws Exception {
        String token = signIn(1, 1);
        SeriesDetailFragment detail = open(catalog -> catalog.tabAnime, "Guardiões do Céu");
        assertEquals(Arrays.asList(30111, 30112, 30113), episodeIds(detail));
        // The button beside the play button opens the trailer, and says so.
        assertEquals("Trailer", detail.continueLabel.getText().toString());
        detail.continueButton.performClick();
        assertEquals(TrailerPlayerActivity.class.getName(), nextStarted(detail.requireActivity()).getComponent().getClassName());

        // trailerContainer toggles the favourite. detailLoaded is awaited before the server list
        // is read, and that list must then contain 301.
        detail.trailerContainer.performClick();
        await("the favourite", () -> detail.detailLoaded);
        assertTrue(MovieDetailFragmentTest.favourites(token).contains(301));
    }
}
