/*
 * Covers the side-menu pages of the home screen (recent, favourites, trending, Oscar, editor
 * choose and reseller) along with their failure cases. Most tests open a page through rows, wait
 * for an exact row count, compare headers and titles, and then click a card and check the detail
 * intent through opens. The failure tests take a backend host down through StandIns and bring it
 * back in finally. They borrow the FootballTest helpers for leaving a page before its answer and
 * for rebuilding a page's view.
 */
package official.msub.tvpro.pages;

import static official.msub.tvpro.live.FootballTest.host;
import static official.msub.tvpro.live.FootballTest.leaveBeforeTheAnswer;
import static official.msub.tvpro.live.FootballTest.rowsAfterTheViewIsMadeAgain;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.VerticalGridPresenter;
import app.genres.movies.DataFragment;
import app.genres.movies.EditorChooseFragment;
import app.genres.movies.FavFragment;
import app.genres.movies.OscarMoviesFragment;
import app.genres.movies.RecentFragment;
import app.genres.movies.ResellerFragment;
import app.genres.movies.TrendingMoviesFragment;
import app.genres.movies.TrendingSeriesFragment;
import api.ApiClient;
import app.series.CollectionPresenter;
import java.io.IOException;
import java.util.List;
import official.msub.tvpro.AppResources;
import official.msub.tvpro.R;
import official.msub.tvpro.item.Collection;
import official.msub.tvpro.item.Movie;
import official.msub.tvpro.item.Series;
import official.msub.tvpro.ui.LoginActivity;
import official.msub.tvpro.ui.MovieDetailActivity;
import official.msub.tvpro.ui.PlayerChooseActivity;
import official.msub.tvpro.ui.SeriesDetailActivity;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import standin.StandIns;

/** Jobs 18, 21, 22, 24, 25: the side-menu pages of the home screen. */
public class SideMenuPagesTest extends PageTestBase {

    /**
     * Waits until the adapter holds exactly count rows, so a page that loads more or fewer rows
     * fails the wait instead of returning early.
     */
    static <T extends RowsSupportFragment> ObjectAdapter rows(DataFragment home, String name, Class<T> type, int count) {
        T page = page(home, name, type);
        waitFor(name + " rows", () -> page.getAdapter() != null && page.getAdapter().size() == count);
        return page.getAdapter();
    }

    static void opens(FragmentActivity activity, Class<?> screen, String id) {
        // Each call takes one started intent off the queue. A click that started nothing gives a
        // null intent, and getComponent then throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("id"));
    }

    @After
    public void leaveLoggedOut() {
        // the start screen's flag outlives the test in the shared sandbox
        LoginActivity.Companion.setLoggedIn(false);
    }

    @Test
    public void recentAndFavouriteShowWhatTheUserPlayedAndFavoured() throws Exception {
        loginAs("vip@tvpro.example");
        // Both the account login and the app's logged-in flag are set before home() builds the
        // screen.
        LoginActivity.Companion.setLoggedIn(true);
        DataFragment home = home();
        // The pages are checked while still empty, so the counts of one below come only from this
        // test's actions.
        assertEquals(List.of("Recent Movies (0)", "Recent Series (0)"), headers(rows(home, "Recent", RecentFragment.class, 2)));
        assertEquals(List.of("Favourite Movies (0)", "Favourite Series (0)"), headers(rows(home, "Favourite", FavFragment.class, 2)));

        // the user plays episode 1 of The Long Harbor in the app's player ...
        Intent play = new Intent(RuntimeEnvironment.getApplication(), PlayerChooseActivity.class).putExtra("stream", "https://cdn.example/e.m3u8")
                .putExtra("name", "The Long Harbor").putExtra("year", "Episode 1").putExtra("id", "50101").putExtra("quality", "1080p")
                .putExtra("server", "main").putExtra("series_year", "2024").putExtra("season", "1").putExtra("series_id", 501);
        FragmentActivity chooser = Robolectric.buildActivity(PlayerChooseActivity.class, play).setup().get();
        GuidedStepSupportFragment step = (GuidedStepSupportFragment) chooser.getSupportFragmentManager().findFragmentById(AppResources.ViewIds.guided_step_container);
        // Clicking the first guided action starts the player; the wait needs only some activity to
        // have been started.
        step.onGuidedActionClicked(step.getActions().get(0));
        waitFor("the player", () -> shadowOf(chooser).peekNextStartedActivity() != null);
        // ... and favours Winter at Verdun on its detail screen
        FragmentActivity detail = Robolectric.buildActivity(MovieDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MovieDetailActivity.class).putExtra("id", "125")).setup().get();
        // The detail screen fills in asynchronously, so the button is looked up only once it
        // exists.
        waitFor("the favourite button", () -> detail.findViewById(R.id.detailFav) != null);
        detail.findViewById(R.id.detailFav).performClick();
        // Polls the account's favourite movie ids until 125 appears, so the page below is reopened
        // only after the favourite is stored.
        waitFor("the favourite", () -> StandIns.account("vip@tvpro.example").favouriteMovies.contains(125));

        // page waits for a fragment other than the one shown, so reselecting the page gives a
        // fresh instance that loads the new counts.
        ObjectAdapter recent = rows(home, "Recent", RecentFragment.class, 2);
        assertEquals(List.of("Recent Movies (0)", "Recent Series (1)"), headers(recent));
        assertEquals(List.of("The Long Harbor"), titles(items(recent, 1)));
        ObjectAdapter favourite = rows(home, "Favourite", FavFragment.class, 2);
        assertEquals(List.of("Favourite Movies (1)", "Favourite Series (0)"), headers(favourite));
        assertEquals(List.of("Winter at Verdun"), titles(items(favourite, 0)));
        settle(100);
        // The only Movie card shown is the favourite, and its click must open movie detail with id
        // 125.
        card(home.requireView(), item -> item instanceof Movie).performClick();
        opens(home.requireActivity(), MovieDetailActivity.class, "125");
    }

    @Test
    public void favouritesLeftBeforeTheFailureLeaveNoCrash() {
        loginAs("vip@tvpro.example");
        StandIns.backend().setHostDown("api.main.example", true);
        try {
            // Hosts a bare favourites page while the main API host is down; the test passes if
            // this returns without an exception.
            leaveBeforeTheAnswer(host(new FavFragment()), "/api/pro/tv/get/fav");
        } finally {
            StandIns.backend().setHostDown("api.main.example", false);
        }
    }

    @Test
    public void trendingPagesShowTodayWeeklyAndMonthlyRows() {
        DataFragment home = home();
        ObjectAdapter movies = rows(home, "Trending Movies", TrendingMoviesFragment.class, 3);
        // The headers are sorted before comparing, so the three rows may arrive in any order; each
        // holds 15 items.
        assertEquals(List.of("Monthly Popular (15)", "Today Popular (15)", "Weekly Popular (15)"), headers(movies).stream().sorted().toList());
        // The first two rows must differ, so a page that repeats one list for every period fails.
        assertNotEquals(titles(items(movies, 0)), titles(items(movies, 1)));
        settle(100);
        card(home.requireView(), item -> item instanceof Movie).performClick();
        Intent detail = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());

        ObjectAdapter series = rows(home, "Trending Series", TrendingSeriesFragment.class, 3);
        assertEquals(List.of("Monthly Popular (15)", "Today Popular (15)", "Weekly Popular (15)"), headers(series).stream().sorted().toList());
        assertTrue(items(series, 0).get(0) instanceof Series);
        settle(100);
        card(home.requireView(), item -> item instanceof Series).performClick();
        detail = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals(SeriesDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void oscarPageShowsTheReasonThenOpensTheMovie() {
        DataFragment home = home();
        OscarMoviesFragment oscar = page(home, "Oscar Movies", OscarMoviesFragment.class);
        waitFor("oscar movies", () -> oscar.getAdapter().size() > 0);
        assertEquals(5, ((VerticalGridPresenter) oscar.getGridPresenter()).getNumberOfColumns());
        assertEquals(List.of("The Last Cartographer", "Winter at Verdun", "Golden Pagoda"), titles(oscar.getAdapter()));

        settle(100);
        // Clicking this movie shows a dialog with the reason first. No activity starts until the
        // dialog's open button is clicked, and that click also closes the dialog.
        card(oscar.requireView(), item -> ((Movie) item).getId() == 125).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Won Best Cinematography for its long winter battle scenes."));
        assertNull(shadowOf(home.requireActivity()).peekNextStartedActivity());
        dialog.findViewById(AppResources.ViewIds.btn_open).performClick();
        assertFalse(dialog.isShowing());
        opens(home.requireActivity(), MovieDetailActivity.class, "125");
    }

    @Test
    public void editorChoosePageShowsARowPerEditorList() {
        DataFragment home = home();
        ObjectAdapter rows = rows(home, "Editor Choose", EditorChooseFragment.class, 2);
        assertEquals(List.of("Editor's Choice: Weekend Picks", "Editor's Choice: Award Winners"), headers(rows));
        assertEquals(5, items(rows, 0).size());
        assertEquals(4, items(rows, 1).size());
        settle(100);
        // A Collection item holds either series or movies. Each predicate picks the first card of
        // its kind, and each card must open its own detail screen.
        card(home.requireView(), item -> ((Collection) item).getSeries() != null).performClick();
        opens(home.requireActivity(), SeriesDetailActivity.class, "501");
        card(home.requireView(), item -> ((Collection) item).getMovies() != null).performClick();
        opens(home.requireActivity(), MovieDetailActivity.class, "101");

        // its view made again (as on return from the back stack) shows each editor's row once
        EditorChooseFragment page = (EditorChooseFragment) home.getChildFragmentManager().findFragmentById(androidx.leanback.R.id.scale_frame);
        assertEquals(List.of("Editor's Choice: Weekend Picks", "Editor's Choice: Award Winners"), rowsAfterTheViewIsMadeAgain(page));
    }

    @Test
    public void editorChooseFailureShowsItsKindAndIsDroppedOnceThePageIsLeft() {
        DataFragment home = home();
        EditorChooseFragment page = page(home, "Editor Choose", EditorChooseFragment.class);
        waitFor("editor rows", () -> page.getAdapter() != null);
        // an I/O error without a message
        new EditorChooseFragment.EditorCollectionCallback(new CollectionPresenter(), page).onFailure(ApiClient.INSTANCE.getApiService().getCollection(), new IOException());
        waitFor("the alert", () -> texts(home.requireActivity().getWindow().getDecorView()).contains("IOException"));
        // the user goes to another page, then the request fails
        page(home, "Reseller", ResellerFragment.class);
        new EditorChooseFragment.EditorCollectionCallback(new CollectionPresenter(), page).onFailure(ApiClient.INSTANCE.getApiService().getCollection(), new IOException("timeout"));
    }

    @Test
    public void resellerPageShowsTheResellers() {
        DataFragment home = home();
        ObjectAdapter rows = rows(home, "Reseller", ResellerFragment.class, 1);
        assertEquals(List.of("\u101d\u101a\u103a\u101a\u1030\u101b\u101b\u103e\u102d\u1014\u102d\u102f\u1004\u103a\u101e\u1031\u102c\u1014\u1031\u101b\u102c\u1019\u103b\u102c\u1038"), headers(rows));
        // The single reseller row holds three cards.
        assertEquals(3, items(rows, 0).size());
        settle(100);
        // The checked texts come from the laid-out cards, so the test settles first.
        assertTrue(texts(home.requireView()).containsAll(List.of("Golden Land Mobile", "09 420 111 222", "Mandalay Digital")));
    }

    static int errors(DataFragment home) {
        // Counts the texts in the whole window that equal the error label. Opening a page that
        // adds another error raises the count even if one is already shown.
        return java.util.Collections.frequency(texts(home.requireActivity().getWindow().getDecorView()), "Error \u2639\ufe0f");
    }

    @Test
    public void pagesShowAnErrorWhenTheServerCannotBeReached() {
        loginAs("vip@tvpro.example");
        LoginActivity.Companion.setLoggedIn(true);
        DataFragment home = home();
        StandIns.backend().setHostDown("api.main.example", true);
        try {
            // Fragment.class accepts any page, since only the error matters here. Each page must
            // raise the count above the value taken just before it opened, so an error left over
            // from the previous page does not count.
            for (String name : new String[] {"Recent", "Editor Choose", "Reseller"}) {
                int before = errors(home);
                page(home, name, androidx.fragment.app.Fragment.class);
                waitFor(name + " error", () -> errors(home) > before);
            }
        } finally {
            StandIns.backend().setHostDown("api.main.example", false);
        }
    }
}
