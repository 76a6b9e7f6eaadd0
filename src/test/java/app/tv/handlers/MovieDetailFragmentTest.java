/*
 * Opens movie pages from the catalog through CatalogFragmentTest's helpers. It checks the fields
 * shown, the favourite toggle reaching the server, the comments panel, and the video choice, which
 * leads either to PlayerActivity or to a subscriber-only notice. favourites, clickRow and
 * videoChoice are reused by the series page test, which drives the same video choice dialog.
 */
package app.tv.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belbezo.apptv.testing.AppTest;
import com.belbezo.apptv.ui.PlayerActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A movie card opens its page; the favourite and the video choice. */
public class MovieDetailFragmentTest extends AppTest {

    /**
     * Reads the favourites that the server stored for profile 1, so an on-screen toggle can be
     * checked against the server rather than against the fragment's own flag.
     */
    static List<Integer> favourites(String token) throws Exception {
        List<Integer> out = new ArrayList<>();
        for (JsonElement f : call("GET", "api/profiles/1/favorites", null, token).getAsJsonArray("_list")) {
            out.add(f.getAsJsonObject().get("favoritable_id").getAsInt());
        }
        return out;
    }

    /** Lays a list out on a screen and clicks its row at the given position. */
    static void clickRow(RecyclerView list, int position) {
        // A fixed 1000 by 1000 layout makes the RecyclerView create its children. position is a
        // child index among the laid-out rows, not an adapter position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(position).performClick();
    }

    /** The video choice dialog a detail page opened, its video list loaded. */
    static VideoSelectionFragment videoChoice(androidx.fragment.app.Fragment page) {
        // The dialog is looked up by tag on the page's parent fragment manager. It is returned
        // only once its list has an adapter, because the videos arrive after the dialog is shown.
        await("the video choice", () -> page.getParentFragmentManager().findFragmentByTag("video_selection") != null);
        VideoSelectionFragment choice = (VideoSelectionFragment) page.getParentFragmentManager().findFragmentByTag("video_selection");
        await("the videos", () -> choice.list.getAdapter() != null);
        return choice;
    }

    @Test
    public void pageShowsTheMovieTogglesFavouriteAndPlaysTheChosenVideo() throws Exception {
        String token = signIn(1, 1);
        // The favourite is switched on through the API before the page opens. The page must
        // therefore load with isFavorite set, and the click below turns it off.
        call("POST", "api/favorites/toggle", "{\"profile_id\":1,\"content_type\":\"movie\",\"content_id\":101}", token);
        CatalogFragment catalog = CatalogFragmentTest.openCatalog();
        CatalogFragmentTest.card(catalog, "O Último Horizonte").performClick();
        MovieDetailFragment detail = CatalogFragmentTest.shown(catalog, MovieDetailFragment.class);
        await("the movie and its favourite state", () -> detail.movieDetail != null && detail.isFavorite);
        JsonObject movie = call("GET", "api/movies/101", null, token);
        // titleText carries the movie's description, and it is compared with the same field from a
        // direct GET.
        assertEquals(movie.get("description").getAsString(), detail.titleText.getText().toString());
        assertEquals("Ação · Ficção", detail.genreText.getText().toString());
        assertEquals(movie.get("year").getAsString(), detail.yearView.getText().toString());

        detail.favoriteButton.performClick();
        await("the favourite to go", () -> !detail.isFavorite);
        assertFalse(favourites(token).contains(101));

        // In this test the share button opens the comments panel, tagged "comments_panel".
        detail.shareButton.performClick();
        await("the comments panel", () -> detail.getParentFragmentManager().findFragmentByTag("comments_panel") != null);
        CommentsFragment comments = (CommentsFragment) detail.getParentFragmentManager().findFragmentByTag("comments_panel");
        await("the comments", () -> !comments.loading);
        assertEquals(1, comments.adapter.items.size());
        assertEquals("Ótimo filme!", comments.adapter.items.get(0).body);
        comments.dismiss();

        detail.continueButton.performClick();
        VideoSelectionFragment choice = videoChoice(detail);
        assertEquals(2, choice.list.getAdapter().getItemCount());
        // Row 1 is the second video. Its intent carries video 1012, content 101 and the
        // "legendado" audio type.
        clickRow(choice.list, 1);
        Intent player = nextStarted(detail.requireActivity());
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(1012, player.getIntExtra("video_id", -1));
        assertEquals(101, player.getIntExtra("content_id", -1));
        assertEquals("legendado", player.getStringExtra("audio_type"));
    }

    @Test
    public void lockedVideoShowsTheNoticeAndOpensNoPlayer() throws Exception {
        signIn(1, 1);
        CatalogFragment catalog = CatalogFragmentTest.openCatalog();
        CatalogFragmentTest.card(catalog, "Fronteira Vermelha").performClick();
        MovieDetailFragment detail = CatalogFragmentTest.shown(catalog, MovieDetailFragment.class);
        await("the movie", () -> detail.movieDetail != null);
        detail.continueButton.performClick();
        VideoSelectionFragment choice = videoChoice(detail);
        // For this account, row 1 of this movie's choice is locked. A toast appears, no player
        // starts, and the dialog stays added.
        clickRow(choice.list, 1);
        assertEquals("Conteúdo exclusivo para assinantes", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(detail.requireActivity()));
        assertTrue(choice.isAdded());
    }
}
