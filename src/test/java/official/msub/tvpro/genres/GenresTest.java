/*
 * Opens the home screen's Genres Movies and Genres Series pages and checks their rows against the
 * backend StandIns serves. It covers row headers with item counts and a first page of 15 cards,
 * with the next page loading when focus nears a row's end and no request past a row's last page.
 * It also checks that card clicks open the detail screen with the card's id, and that a down host
 * shows the connection error. A failed row must be left out, and loads must stop once the page is
 * left. Tests that take the host or a route down restore it, because the servers outlive each
 * test.
 */
package official.msub.tvpro.genres;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Row;
import app.genres.movies.DataFragment;
import app.genres.movies.GenresMovieFragment;
import app.genres.movies.GenresSeriesFragment;
import java.util.ArrayList;
import java.util.List;
import official.msub.tvpro.AppTestBase;
import official.msub.tvpro.item.Movie;
import official.msub.tvpro.item.Series;
import official.msub.tvpro.ui.DataActivity;
import official.msub.tvpro.ui.MovieDetailActivity;
import official.msub.tvpro.ui.SeriesDetailActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import standin.StandIns;

/** The Genres Movies and Genres Series pages of the home side menu. */
public class GenresTest extends AppTestBase {

    private static final String NO_INTERNET = "Internet Connection \u1000\u102d\u102f\u1005\u1005\u103a\u1006\u1031\u1038\u1015\u102e\u1038\u1019\u103e\u1015\u103c\u1014\u103a\u101c\u102f\u1015\u103a\u1000\u103c\u100a\u1037\u103a\u1015\u102b\u101b\u1014\u103a";

    private FragmentActivity activity;

    /** Opens the home screen and then its side-menu page [name], with the backend host down from then on if asked. */
    private <T extends RowsSupportFragment> T page(String name, Class<T> type, boolean hostDown) {
        activity = Robolectric.buildActivity(DataActivity.class, new Intent()).setup().get();
        DataFragment home = (DataFragment) activity.getSupportFragmentManager().getFragments().get(0);
        waitFor("home rows", () -> home.getAdapter() != null);
        // Home rows load with the host up and it is taken down only afterwards, so only the page's
        // own loads fail. The request log is cleared so counts start from the page.
        StandIns.backend().setHostDown("api.main.example", hostDown);
        StandIns.backend().clearRequests();
        ObjectAdapter menu = home.getAdapter();
        for (int i = 0; i < menu.size(); i++) {
            // Selects the side-menu row whose header matches the name; with several matches the
            // last one wins.
            if (name.equals(((Row) menu.get(i)).getHeaderItem().getName())) home.setSelectedPosition(i);
        }
        // The page fragment is swapped into scale_frame after the selection, so the test waits
        // until a fragment of the expected class sits there.
        waitFor(name, () -> type.isInstance(home.getChildFragmentManager().findFragmentById(androidx.leanback.R.id.scale_frame)));
        T page = type.cast(home.getChildFragmentManager().findFragmentById(androidx.leanback.R.id.scale_frame));
        // With the host down, rows never come, so only the fragment is waited for.
        if (!hostDown) waitFor(name + " rows", () -> page.getAdapter() != null);
        return page;
    }

    private static List<String> headers(ObjectAdapter rows) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) out.add(((Row) rows.get(i)).getHeaderItem().getName());
        return out;
    }

    private static int size(RowsSupportFragment page, int row) {
        return ((ListRow) page.getAdapter().get(row)).getAdapter().size();
    }

    /** Moves the focus to card [item] of row [row] and returns the card's view. */
    private static View focus(RowsSupportFragment page, int row, int item) {
        page.setSelectedPosition(row, false, new ListRowPresenter.SelectItemViewHolderTask(item));
        // The condition is already true, so this only idles the main looper once, letting the
        // selection task run and bind the card's view holder.
        waitFor("focus", () -> true);
        ListRowPresenter.ViewHolder vh = (ListRowPresenter.ViewHolder) page.getRowViewHolder(row);
        return ((ItemBridgeAdapter.ViewHolder) vh.getGridView().findViewHolderForAdapterPosition(item)).getViewHolder().view;
    }

    private static long requests(String path) {
        // Counts logged GET requests for one row endpoint by matching the end of each log entry.
        return StandIns.requests().stream().filter(r -> r.endsWith("GET /api/" + path)).count();
    }

    private static void pause(long ms) {
        long end = System.currentTimeMillis() + ms;
        // Keeps the main looper stepping for the given time, giving any pending load a chance to
        // start.
        waitFor("a while", () -> System.currentTimeMillis() > end);
    }

    @Test
    public void genresMoviesShowsEveryRowWithItsTotalPagesAndOpensACard() {
        GenresMovieFragment page = page("Genres Movies", GenresMovieFragment.class, false);
        assertEquals(List.of("Recently Added (36)", "4K Movies (6)", "Surround Sound Movies (13)", "HQ Movie (9)",
                "Recommend Movies (10)", "2026 Movies (13)", "2025 Movies (13)", "2024 Movies (10)", "English Movies (12)",
                "Korea Movies (3)", "Chinese Movies (2)", "India Movies (3)", "Thai Movies (2)", "Japan Movies (5)",
                "Indo Movies (2)", "Malay Movies (2)", "Philippines Movies (3)", "Action & Adventure (10)",
                "Crime & Mystery (7)", "Comedy & Romance (13)", "Animation (3)", "Sci-fi & Fantasy (5)",
                "Horror & Thriller (8)", "Biography & Drama (6)", "War & History (1)"), headers(page.getAdapter()));
        // A first page holds 15 cards; row 1 shows all 6 of its items at once.
        assertEquals(15, size(page, 0));
        assertEquals(6, size(page, 1));

        focus(page, 0, 12);
        // Focusing card 12 of 15 makes the row ask for page 2, which brings it to 30 cards with a
        // second request to the same endpoint.
        waitFor("page 2", () -> size(page, 0) == 30);
        assertEquals(2, requests("get/tv/movies/all"));

        focus(page, 1, 2).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the card's id as a string extra.
        assertEquals(String.valueOf(((Movie) ((ListRow) page.getAdapter().get(1)).getAdapter().get(2)).getId()), detail.getStringExtra("id"));
    }

    @Test
    public void genresSeriesShowsItsSixteenRowsWithTotalsPagesAndOpensACard() {
        GenresSeriesFragment page = page("Genres Series", GenresSeriesFragment.class, false);
        assertEquals(List.of("New Episodes (31)", "Recently Added (31)", "Ongoing Series (2)", "Variety Shows (2)",
                "New Season (19)", "English Series (12)", "Korea Series (7)", "Chinese Series (5)", "Thai Series (2)",
                "India Series (2)", "Action & Adventure (10)", "Crime & Mystery (9)", "Comedy & Romance (9)",
                "Sci-fi & Fantasy (8)", "Horror & Thriller (4)", "Anime & Animation (3)"), headers(page.getAdapter()));

        focus(page, 1, 12);
        waitFor("page 2", () -> size(page, 1) == 30);
        // Paging row 1 leaves row 0 at its first 15 cards.
        assertEquals(15, size(page, 0));

        focus(page, 6, 0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SeriesDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(((Series) ((ListRow) page.getAdapter().get(6)).getAdapter().get(0)).getId()), detail.getStringExtra("id"));
    }

    @Test
    public void aRowAtItsLastPageAsksForNoMore() {
        GenresMovieFragment movies = page("Genres Movies", GenresMovieFragment.class, false);
        // English Movies has 12 items, all on the first page, so focusing card 9 near its end
        // sends no second request and the row stays at 12.
        focus(movies, 8, 9);
        pause(500);
        assertEquals(12, size(movies, 8));
        assertEquals(1, requests("get/tv/movies/english"));
        activity.finish();

        GenresSeriesFragment series = page("Genres Series", GenresSeriesFragment.class, false);
        focus(series, 4, 12);
        // New Season has 19 items: page 1 brings 15, and focusing card 12 brings the last 4.
        // Focusing card 16 afterwards asks nothing more, leaving two requests in all.
        waitFor("new season page 2", () -> size(series, 4) == 19);
        focus(series, 4, 16);
        pause(500);
        assertEquals(19, size(series, 4));
        assertEquals(2, requests("get/tv/series/new_season"));
    }

    @Test
    public void bothPagesShowTheConnectionErrorWhenTheBackendIsDown() {
        try {
            page("Genres Movies", GenresMovieFragment.class, true);
            // The error text must be on screen, and the latest dialog no longer showing, before
            // the page counts as finished.
            waitFor("movies error", () -> texts(activity.getWindow().getDecorView()).contains(NO_INTERNET) && !ShadowDialog.getLatestDialog().isShowing());
            activity.finish();
            page("Genres Series", GenresSeriesFragment.class, true);
            waitFor("series error", () -> texts(activity.getWindow().getDecorView()).contains(NO_INTERNET) && !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Restores the host even on failure, since the servers are shared by every test in the
            // class.
            StandIns.backend().setHostDown("api.main.example", false);
        }
    }

    @Test
    public void aFailedSeriesRowLeavesTheOthersPagingTheirOwnRows() {
        StandIns.backend().setRouteDown("get/tv/series/new_episodes", true);
        try {
            GenresSeriesFragment page = page("Genres Series", GenresSeriesFragment.class, false);
            // The failed New Episodes row is left out, so Recently Added becomes row 0 and Ongoing
            // Series row 1.
            assertEquals(List.of("Recently Added (31)", "Ongoing Series (2)"), headers(page.getAdapter()).subList(0, 2));
            focus(page, 0, 12);
            waitFor("recently added page 2", () -> size(page, 0) == 30);
            // Row 0 paging to 30 does not touch row 1, which keeps its 2 items.
            assertEquals(2, size(page, 1));
        } finally {
            StandIns.backend().setRouteDown("get/tv/series/new_episodes", false);
        }
    }

    private static long seriesRequests() {
        return StandIns.requests().stream().filter(r -> r.contains("GET /api/get/tv/series/")).count();
    }

    @Test
    public void leavingGenresSeriesWhileItLoadsStopsItsLoads() {
        // Opened with the host down so the page's loads are still pending; bringing the host back
        // lets them start.
        page("Genres Series", GenresSeriesFragment.class, true);
        StandIns.backend().setHostDown("api.main.example", false);
        waitFor("the first row's request", () -> seriesRequests() > 0);
        DataFragment home = (DataFragment) activity.getSupportFragmentManager().getFragments().get(0);
        home.setSelectedPosition(headers(home.getAdapter()).indexOf("Trending Movies"));
        waitFor("another page", () -> !(home.getChildFragmentManager().findFragmentById(androidx.leanback.R.id.scale_frame) instanceof GenresSeriesFragment));
        long asked = seriesRequests();
        pause(1000);
        // Allows one more request that may already be on its way when the page is left; more than
        // that would mean loads continued.
        assertTrue(seriesRequests() <= asked + 1);
    }
}
