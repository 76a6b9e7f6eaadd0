/*
 * Drives the home screen against the stub server. Each test signs in, and may also buy a plan or
 * save continue-watching entries over HTTP. It then opens MainActivity through openHome and checks
 * rows, cards, dialogs and the activities that clicks start. The static helpers are also used by
 * the search test: openHome, rowTitles, rowItems, card and layOut. openHome has to follow signIn,
 * because the rows it waits for are loaded for the signed-in account. The card lookups only find
 * children that the RecyclerViews have laid out, which is why layOut is called before reading
 * them.
 */
package app.tv.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.home.adapter.ContentItemAdapter;
import app.home.adapter.RankedAdapter;

import com.belbezo.apptv.R;
import com.belbezo.apptv.model.ContentItem;
import com.belbezo.apptv.testing.AppTest;
import com.belbezo.apptv.ui.FreeChannelPlayerActivity;
import com.belbezo.apptv.ui.LiveTvActivity;
import com.belbezo.apptv.ui.MainActivity;
import com.belbezo.apptv.ui.MoreOptionsActivity;
import com.belbezo.apptv.ui.ProfileSelectActivity;
import com.belbezo.apptv.ui.SubscriptionActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The home screen's rows and the removal of a continue-watching entry. */
public class HomeFragmentTest extends AppTest {

    /** Starts the app's main screen for the signed-in profile and waits for the home rows. */
    public static HomeFragment openHome() {
        // An empty intent starts the main screen with no extras.
        return openHome(new Intent());
    }

    /**
     * Waits in two stages. First it waits for the fragment tagged "home" to be attached, because
     * the cast and the field reads below need it. Then it waits until the view model holds the
     * home, top 10 and platform responses and the featured block is visible. Callers can read rows
     * as soon as this returns.
     */
    public static HomeFragment openHome(Intent intent) {
        MainActivity main = start(MainActivity.class, intent);
        await("the home screen", () -> main.getSupportFragmentManager().findFragmentByTag("home") != null);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("home");
        await("the home rows", () -> home.viewModel.cachedHomeResponse != null && home.viewModel.cachedTop10Response != null
                && home.viewModel.cachedPlatforms != null && home.featuredContainer.getVisibility() == View.VISIBLE);
        // Gives the window a fixed 1920 by 1080 layout, so each row's RecyclerView binds its
        // on-screen cards before the tests look for them.
        layOut(main.getWindow().getDecorView());
        return home;
    }

    /** The titles of the rows, in screen order. */
    public static List<String> rowTitles(HomeFragment home) {
        List<String> titles = new ArrayList<>();
        // Index i here is the same index that sectionsContainer.getChildAt takes in rowItems and
        // card, which is how a row title maps back to its section view.
        for (int i = 0; i < home.sectionsContainer.getChildCount(); i++) {
            titles.add(((TextView) home.sectionsContainer.getChildAt(i).findViewById(R.id.section_title)).getText().toString());
        }
        return titles;
    }

    /** The titles a row holds. */
    static List<String> rowItems(HomeFragment home, String row) {
        // An unknown row title makes indexOf return -1, and getChildAt(-1) returns null. The next
        // line then fails with a NullPointerException rather than an assertion.
        View section = home.sectionsContainer.getChildAt(rowTitles(home).indexOf(row));
        RecyclerView list = section.findViewById(R.id.section_list);
        List<String> titles = new ArrayList<>();
        // Items are read from the adapter rather than from views, so cards that are off screen
        // still count. Any adapter that is not a ContentItemAdapter is cast to RankedAdapter, and
        // any other type fails with a ClassCastException.
        List<?> items = list.getAdapter() instanceof ContentItemAdapter
                ? ((ContentItemAdapter) list.getAdapter()).items : ((RankedAdapter) list.getAdapter()).items;
        for (Object item : items) {
            titles.add(((ContentItem) item).title);
        }
        return titles;
    }

    /** The laid-out card of a row that shows the given title. */
    static View card(HomeFragment home, String row, String title) {
        // Lays out again, so that rows and cards bound after openHome have child views to search.
        layOut(home.requireActivity().getWindow().getDecorView());
        RecyclerView list = home.sectionsContainer.getChildAt(rowTitles(home).indexOf(row)).findViewById(R.id.section_list);
        ContentItemAdapter adapter = (ContentItemAdapter) list.getAdapter();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each child's binding position goes through toItemIndex before it indexes items,
            // instead of being used directly. Only laid-out children are searched, so a title
            // beyond the visible cards is not found and the AssertionError below is thrown.
            int position = list.getChildViewHolder(list.getChildAt(i)).getBindingAdapterPosition();
            if (title.equals(((ContentItem) adapter.items.get(adapter.toItemIndex(position))).title)) {
                // card_focus_container is the view the tests click, long-click and focus.
                return list.getChildAt(i).findViewById(R.id.card_focus_container);
            }
        }
        throw new AssertionError("no card " + title + " in " + row);
    }

    @Test
    public void rowsComeFromTheStubForTheChosenProfile() throws Exception {
        String token = signIn(2, 2);
        // The plan is bought before openHome, so the home loads for an account that already has
        // one. The free-account test below gets the free channel row first instead.
        buyPlan(token, 2, 21);
        // Progress 1200 of duration 6000 leaves 4800 seconds, and the card below shows that as "1h
        // 20min restantes".
        call("POST", "api/continue-watching", "{\"profile_id\":2,\"content_id\":103,\"progress\":1200,\"duration\":6000}", token);
        HomeFragment home = openHome();

        // Only the first eight rows are compared, so rows after "Animes" do not affect the test.
        assertEquals(Arrays.asList("Continuar assistindo", "Top 10 filmes", "Top 10 séries", "Em alta", "Adicionados recentemente",
                "Filmes", "Séries", "Animes"), rowTitles(home).subList(0, 8));
        assertEquals(Arrays.asList("Cidade Silenciosa"), rowItems(home, "Continuar assistindo"));
        assertEquals(Arrays.asList("O Último Horizonte", "Risos de Verão", "Fronteira Vermelha", "Mistérios do Porto", "Guardiões do Céu"),
                rowItems(home, "Em alta"));
        assertEquals(Arrays.asList("Mistérios do Porto", "Cozinha em Família"), rowItems(home, "Séries"));
        // Child 1 of sectionsContainer is "Top 10 filmes", and the first visible text of its first
        // card is its rank "1".
        assertEquals("1", visibleTexts(((RecyclerView) home.sectionsContainer.getChildAt(1).findViewById(R.id.section_list)).getChildAt(0)).get(0));
        await("the featured backdrop from the stub", () -> home.featuredBackdrop.getDrawable() != null);
        // The featured block moves on to the next trending title after 10 s.
        assertEquals("Uma piloto precisa cruzar o deserto antes da tempestade.", home.featuredDescription.getText().toString());
        // Idling the main looper for 10.5 s runs the posted 10 s switch, with some margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10_500));
        assertEquals("Uma família se atrapalha nas férias da praia.", home.featuredDescription.getText().toString());
        assertEquals(View.VISIBLE, home.platformsSection.getVisibility());
        assertEquals(2, home.platformsList.getAdapter().getItemCount());
        // The continue-watching card shows the time left; a focused card shows its title's details above the row.
        assertTrue(visibleTexts(card(home, "Continuar assistindo", "Cidade Silenciosa")).contains("1h 20min restantes"));
        // "Cidade Silenciosa" is in two rows. Focusing its card in "Filmes" fills that row's own
        // section_details, not the continue-watching row's.
        card(home, "Filmes", "Cidade Silenciosa").requestFocus();
        View details = home.sectionsContainer.getChildAt(rowTitles(home).indexOf("Filmes")).findViewById(R.id.section_details);
        // Every field after the rating starts with two spaces, a bullet and two spaces, so the
        // expected strings include that separator exactly.
        assertEquals(Arrays.asList("4.2", "  \u2022  2024", "  \u2022  Drama", "  \u2022  2h 4min", "Um jornalista investiga o sumiço de um vizinho."),
                visibleTexts(details));
    }

    @Test
    public void freeAccountGetsFreeChannelsButNoLiveTv() throws Exception {
        signIn(1, 1);
        HomeFragment home = openHome();
        // The free channel row is awaited on its own, because openHome does not wait for it.
        await("the free channels", () -> rowTitles(home).contains("Canais gratuitos"));
        assertEquals("Canais gratuitos", rowTitles(home).get(0));
        card(home, "Canais gratuitos", "Canal Livre Desenhos").performClick();
        Intent player = nextStarted(home.requireActivity());
        assertEquals(FreeChannelPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The free channel opens FreeChannelPlayerActivity with a channel_url that ends in that
        // channel's media file.
        assertTrue(player.getStringExtra("channel_url").endsWith("media/free-2.wav"));

        home.menuLiveTvButton.performClick();
        // The plan check answers later with a toast, and the null check that follows proves no
        // activity was started.
        await("the answer on live TV", () -> "Seu plano não inclui TV ao vivo.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted(home.requireActivity()));
    }

    @Test
    public void premiumAccountOpensLiveTvFromTheMenu() throws Exception {
        buyPlan(signIn(2, 2), 2, 21);
        HomeFragment home = openHome();
        assertFalse(rowTitles(home).contains("Canais gratuitos"));
        home.menuLiveTvButton.performClick();
        // peekNextStartedActivity leaves the intent in place, so nextStarted can still read it on
        // the next line.
        await("live TV", () -> shadowOf(home.requireActivity()).peekNextStartedActivity() != null);
        assertEquals(LiveTvActivity.class.getName(), nextStarted(home.requireActivity()).getComponent().getClassName());
    }

    @Test
    public void relativeLogoIsFetchedFromTheServersHostAndPort() throws Exception {
        signIn(1, 1);
        // A relative logo path is set on the stub. The finally block sets app_logo back to an
        // empty value, so later tests do not load this logo.
        call("POST", "stub/settings", "{\"app_logo\":\"/images/logo.png\"}");
        try {
            HomeFragment home = openHome();
            await("the logo", () -> home.defaultBackdropUrl != null);
            // The expected URL joins baseUrl with the path minus its leading slash. In other
            // words, the relative logo is fetched from the server's own host and port.
            assertEquals(server.baseUrl() + "images/logo.png", home.defaultBackdropUrl);
        } finally {
            call("POST", "stub/settings", "{\"app_logo\":\"\"}");
        }
    }

    @Test
    public void continueWatchingEntryRemovedThroughItsDialog() throws Exception {
        String token = signIn(2, 2);
        call("POST", "api/continue-watching", "{\"profile_id\":2,\"content_id\":103,\"progress\":1200,\"duration\":6000}", token);
        call("POST", "api/continue-watching", "{\"profile_id\":2,\"content_id\":101,\"progress\":60,\"duration\":7080}", token);
        HomeFragment home = openHome();
        // The entry saved second, content 101, is listed first in the row.
        assertEquals(Arrays.asList("O Último Horizonte", "Cidade Silenciosa"), rowItems(home, "Continuar assistindo"));

        // A long click on a continue-watching card opens secondDialog. Its textView11 names the
        // title, and continueButton2 confirms the removal.
        card(home, "Continuar assistindo", "O Último Horizonte").performLongClick();
        assertTrue(home.secondDialog.isShowing());
        assertTrue(((TextView) home.secondDialog.findViewById(R.id.textView11)).getText().toString().contains("O Último Horizonte"));
        home.secondDialog.findViewById(R.id.continueButton2).performClick();
        // Removal finishes later, so the row is awaited before the server is asked how many
        // entries remain.
        await("the entry to leave the row", () -> rowItems(home, "Continuar assistindo").size() == 1);
        assertEquals(Arrays.asList("Cidade Silenciosa"), rowItems(home, "Continuar assistindo"));
        assertEquals(1, call("GET", "api/profiles/2/continue-watching", null, token).getAsJsonArray("_list").size());
    }

    @Test
    public void entryGoneFromTheServerStaysInTheRowWithAMessage() throws Exception {
        String token = signIn(2, 2);
        call("POST", "api/continue-watching", "{\"profile_id\":2,\"content_id\":105,\"progress\":300,\"duration\":6000}", token);
        HomeFragment home = openHome();
        card(home, "Continuar assistindo", "Fronteira Vermelha").performLongClick();
        // Removed meanwhile from another screen of the account: the server no longer has it.
        call("DELETE", "api/profiles/2/continue-watching/movie/105", null, token);
        home.secondDialog.findViewById(R.id.continueButton2).performClick();
        await("the answer", () -> "Não foi possível remover o conteúdo".equals(ShadowToast.getTextOfLatestToast()));
        // On failure the dialog field is cleared to null, and the card stays in the row.
        assertNull(home.secondDialog);
        assertTrue(rowItems(home, "Continuar assistindo").contains("Fronteira Vermelha"));
    }

    @Test
    public void menuProfilePopupAndBackLeadWhereTheySay() throws Exception {
        signIn(2, 2);
        HomeFragment home = openHome();
        MainActivity main = (MainActivity) home.requireActivity();
        home.profileContainer.performClick();
        // account_menu_more opens MoreOptionsActivity and account_menu_profile opens
        // ProfileSelectActivity; the profile container is clicked before each to show the popup.
        home.profileMenu.getContentView().findViewById(R.id.account_menu_more).performClick();
        assertEquals(MoreOptionsActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        home.profileContainer.performClick();
        home.profileMenu.getContentView().findViewById(R.id.account_menu_profile).performClick();
        assertEquals(ProfileSelectActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        home.plansButton.performClick();
        assertEquals(SubscriptionActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // Back asks before leaving: "cancel" stays, "exit" closes the app.
        main.getOnBackPressedDispatcher().onBackPressed();
        // Pressing Stay closes the dialog without finishing the activity. The second back press
        // has to open firstDialog again so that its exit button can be clicked.
        home.firstDialog.findViewById(R.id.firstDialogStay).performClick();
        assertFalse(main.isFinishing());
        main.getOnBackPressedDispatcher().onBackPressed();
        home.firstDialog.findViewById(R.id.firstDialogExit).performClick();
        assertTrue(main.isFinishing());
    }

    public static void layOut(View view) {
        // Exact specs make every run lay out the same TV-sized area. openHome, card and the search
        // test all rely on it.
        view.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1920, 1080);
    }
}
