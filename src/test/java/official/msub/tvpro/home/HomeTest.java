/*
 * Starts the home activity under Robolectric and checks its rows, its side menu, the screens its
 * cards and search orb open, poster censoring and the paging of each row. It also checks what
 * happens when the backend fails or the screen is left while loading. home() builds the activity,
 * keeps it in the activity field and returns the DataFragment the other helpers work on. focus()
 * moves to a card as the D-pad would, card() returns that card's bound view and size() reads a
 * row's item count. Paging is measured both by row sizes and by counted backend requests. Failures
 * are made by taking a host or a single route down and bringing it back in a finally block.
 */
package official.msub.tvpro.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import androidx.preference.PreferenceManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Row;
import app.genres.movies.*;
import java.util.ArrayList;
import java.util.List;
import official.msub.tvpro.AppTestBase;
import official.msub.tvpro.ui.*;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import standin.StandIns;

/** The home screen (DataActivity / DataFragment): rows, paging, side menu, cards, search, errors. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest extends AppTestBase {

    /**
     * The connection alert text that the failure tests wait for among the texts on screen.
     */
    private static final String NO_INTERNET = "Internet Connection \u1000\u102d\u102f\u1005\u1005\u103a\u1006\u1031\u1038\u1015\u102e\u1038\u1019\u103e\u1015\u103c\u1014\u103a\u101c\u102f\u1015\u103a\u1000\u103c\u100a\u1037\u103a\u1015\u102b\u101b\u1014\u103a";

    /**
     * Set by home(); shown() and the started-activity checks read it, so home() must run first.
     */
    private FragmentActivity activity;

    @Before
    public void loggedOut() {
        // Each test starts logged out; a test that needs a login sets it itself.
        LoginActivity.Companion.setLoggedIn(false);
    }

    /** Starts DataActivity as "Let's go" does and waits for its rows. */
    private DataFragment home() {
        activity = Robolectric.buildActivity(DataActivity.class, new Intent()).setup().get();
        // The fragment is found by its container id rather than by position.
        DataFragment df = (DataFragment) activity.getSupportFragmentManager().findFragmentById(official.msub.tvpro.AppResources.ViewIds.data_container);
        waitFor("home rows", () -> df.getAdapter() != null);
        return df;
    }

    private static List<String> headers(ObjectAdapter rows) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) out.add(((Row) rows.get(i)).getHeaderItem().getName());
        return out;
    }

    /** Moves the focus to card [item] of row [row], as the D-pad does. */
    private static void focus(DataFragment df, int row, int item) {
        // The task selects the card inside the row once the row is selected. That card focus is
        // what the paging tests below rely on.
        df.setSelectedPosition(row, false, new ListRowPresenter.SelectItemViewHolderTask(item));
        // The condition is already true, so the call is there only for what waitFor does besides
        // testing it.
        waitFor("focus", () -> true);
    }

    /** The bound view of card [item] in row [row] of the home rows. */
    private static View card(DataFragment df, int row, int item) {
        focus(df, row, item);
        // The row view holder comes from the home fragment's inner rows fragment, and a view
        // holder must exist at the card's position.
        ListRowPresenter.ViewHolder vh = (ListRowPresenter.ViewHolder) df.getRowsSupportFragment().getRowViewHolder(row);
        return ((ItemBridgeAdapter.ViewHolder) vh.getGridView().findViewHolderForAdapterPosition(item)).getViewHolder().view;
    }

    private static int size(DataFragment df, int row) {
        return ((ListRow) df.getAdapter().get(row)).getAdapter().size();
    }

    /**
     * Counts request lines ending in GET /api/ plus the path, so a longer path that only contains
     * it is left out.
     */
    private static long pageRequests(String path) {
        return StandIns.requests().stream().filter(r -> r.endsWith("GET /api/" + path)).count();
    }

    private List<String> shown() {
        // Texts found under the activity's decor view, alerts included.
        return texts(activity.getWindow().getDecorView());
    }

    @Test
    public void rowsShowTotalsAndPageAtThirdCardFromTheEndUntilTheLastPage() {
        // Cleared before home() so its first-page requests are counted too.
        StandIns.backend().clearRequests();
        DataFragment df = home();
        List<String> menu = headers(df.getAdapter());
        // Headers carry each category's total, not the number of cards loaded so far.
        assertEquals(List.of("Recently Added (36)", "New Episodes (31)", "Series (31)"), menu.subList(0, 3));
        assertTrue(shown().containsAll(List.of("Recently Added (36)", "New Episodes (31)", "Series (31)")));
        assertEquals(15, size(df, 0));

        // Card 11 is the fourth card from the end of 15, so no page is asked for and only the
        // first page's request is recorded.
        focus(df, 0, 11);
        assertEquals(1, pageRequests("get/tv/movies/all"));
        // Card 12 is the third from the end of 15 (15 - 3), which asks for page 2; card 27 of 30
        // (30 - 3) likewise asks for page 3.
        focus(df, 0, 12);
        waitFor("page 2", () -> size(df, 0) == 30);
        focus(df, 0, 27);
        waitFor("page 3", () -> size(df, 0) == 36);
        // the last page: focus at the third card from the end asks for nothing more
        focus(df, 0, 33);
        // There is no change to wait for, so a fixed 700 ms of real time is waited out; any
        // request sent meanwhile would land in the count.
        long end = System.currentTimeMillis() + 700;
        waitFor("a while", () -> System.currentTimeMillis() > end);
        assertEquals(36, size(df, 0));
        // Three requests, for pages 1, 2 and 3.
        assertEquals(3, pageRequests("get/tv/movies/all"));

        // Each row pages on its own: rows 1 and 2 reach 30 from their own focus at card 12.
        focus(df, 1, 12);
        waitFor("new episodes page 2", () -> size(df, 1) == 30);
        focus(df, 2, 12);
        waitFor("series page 2", () -> size(df, 2) == 30);
        // Paging leaves the first row's header, with its total, unchanged.
        assertEquals("Recently Added (36)", ((Row) df.getAdapter().get(0)).getHeaderItem().getName());
    }

    @Test
    public void sideMenuOpensEveryPageAndCardsSettingsAndSearchOpenTheirScreens() {
        // Logged out, the side menu after the three content rows has these 15 entries.
        DataFragment out = home();
        List<String> menu = headers(out.getAdapter());
        assertEquals(List.of("Football", "Football Replay", "Highlights", "Tv Channel", "Genres Movies", "Genres Series",
                "Trending Movies", "Trending Series", "Oscar Movies", "Grid Movies", "Grid Series", "Actors", "Editor Choose",
                "Reseller", "Settings"), menu.subList(3, menu.size()));
        // Finished before the second home() replaces the activity field.
        activity.finish();

        // Logged in with the adult preference on, the menu gains Recent and Favourite at its start
        // and Adult just before Settings.
        LoginActivity.Companion.setLoggedIn(true);
        prefs().edit().putBoolean("adult", true).commit();
        DataFragment df = home();
        menu = headers(df.getAdapter());
        assertEquals(List.of("Recent", "Favourite", "Football"), menu.subList(3, 6));
        assertEquals(List.of("Reseller", "Adult", "Settings"), menu.subList(menu.size() - 3, menu.size()));

        // cards open their detail with the item's id; the Settings card opens the settings
        card(df, 0, 0).performClick();
        Intent movie = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), movie.getComponent().getClassName());
        // The started intent carries the item's id as a string.
        assertEquals(String.valueOf(((official.msub.tvpro.item.Movie) ((ListRow) df.getAdapter().get(0)).getAdapter().get(0)).getId()), movie.getStringExtra("id"));
        card(df, 2, 1).performClick();
        Intent series = shadowOf(activity).getNextStartedActivity();
        assertEquals(SeriesDetailActivity.class.getName(), series.getComponent().getClassName());
        assertEquals(String.valueOf(((official.msub.tvpro.item.Series) ((ListRow) df.getAdapter().get(2)).getAdapter().get(1)).getId()), series.getStringExtra("id"));
        // The last row is Settings, and its first card opens the settings screen.
        card(df, menu.size() - 1, 0).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // search from a row opens the search, from the Actors page the actor search
        View orb = df.getView().findViewById(androidx.leanback.R.id.title_orb);
        // The title orb is looked up once and reused in the loop below; on a content row it opens
        // the search.
        orb.performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Listed in menu order after the three content rows, so page i sits at row 3 + i.
        // Settings, the last row, is not in the list.
        Class<?>[] pages = {RecentFragment.class, FavFragment.class, FootballFragment.class, FootballReplayFragment.class,
            HighLightFragment.class, TvChannelFragment.class, GenresMovieFragment.class, GenresSeriesFragment.class,
            TrendingMoviesFragment.class, TrendingSeriesFragment.class, OscarMoviesFragment.class, GridMoviesFragment.class,
            GridSeriesFragment.class, PopularActorFragment.class, EditorChooseFragment.class, ResellerFragment.class, AdultFragment.class};
        for (int i = 0; i < pages.length; i++) {
            Class<?> page = pages[i];
            df.setSelectedPosition(3 + i);
            // Selecting a row puts its page into the scale_frame of the home fragment's child
            // manager, and the wait is for the expected class there.
            waitFor(page.getSimpleName(), () -> page.isInstance(df.getChildFragmentManager().findFragmentById(androidx.leanback.R.id.scale_frame)));
            // Only on the Actors page does the same orb open the actor search.
            if (page == PopularActorFragment.class) {
                orb.performClick();
                assertEquals(ActorSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    /** Colour changes along the middle line of the card's poster, once the poster has loaded. */
    private static int colourChanges(View card) {
        ImageView poster = card.findViewById(official.msub.tvpro.AppResources.ViewIds.poster);
        // Waits until the poster holds a loaded bitmap; before that it may hold some other
        // drawable.
        waitFor("poster", () -> poster.getDrawable() instanceof BitmapDrawable);
        // Real pixel values come from the class's NATIVE graphics mode.
        Bitmap bitmap = ((BitmapDrawable) poster.getDrawable()).getBitmap();
        int changes = 0;
        // Counts how often a pixel differs from its left neighbour along the row at height / 2.
        // For example, a 6-pixel line coloured A A B B B C gives 2 changes. A pixelated poster has
        // wide blocks of one colour, so it has few changes.
        for (int x = 1; x < bitmap.getWidth(); x++) {
            if (bitmap.getPixel(x, bitmap.getHeight() / 2) != bitmap.getPixel(x - 1, bitmap.getHeight() / 2)) changes++;
        }
        return changes;
    }

    private static int firstCard(DataFragment df, boolean censored) {
        ObjectAdapter movies = ((ListRow) df.getAdapter().get(0)).getAdapter();
        for (int i = 0; i < movies.size(); i++) {
            // Matches on censor equal to yes, or not equal when censored is false; a null censor
            // counts as not censored.
            if ("yes".equals(((official.msub.tvpro.item.Movie) movies.get(i)).getCensor()) == censored) return i;
        }
        // Thrown when the loaded first row has no such movie.
        throw new AssertionError("no such card");
    }

    @Test
    public void censoredMoviePosterIsPixelatedWhileCensorIsOn() {
        DataFragment df = home();
        int censored = firstCard(df, true);
        // A censored poster shows at most 5 changes and an uncensored one more than 10, which
        // leaves a gap between the two.
        assertTrue(colourChanges(card(df, 0, censored)) <= 5);
        assertTrue(colourChanges(card(df, 0, firstCard(df, false))) > 10);
        activity.finish();

        // the Settings switch stores censor off and restarts the home screen
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("censor", false).commit();
        // The same card index is reused, so with censor off the card that was pixelated must show
        // its full poster.
        DataFragment off = home();
        assertTrue(colourChanges(card(off, 0, censored)) > 10);
    }

    @Test
    public void failingBackendShowsTheConnectionAlertAndTheScreenStaysUsable() {
        // Loads from the main host fail while it is down.
        StandIns.backend().setHostDown("api.main.example", true);
        try {
            DataFragment df = home();
            waitFor("alert", () -> shown().contains(NO_INTERNET));
            // The content rows failed, so the side menu starts at row 0 with Football.
            assertEquals("Football", ((Row) df.getAdapter().get(0)).getHeaderItem().getName());
            df.setSelectedPosition(df.getAdapter().size() - 1);
            // After selecting the last row, the test waits for its rows fragment before clicking
            // the Settings card.
            waitFor("settings row", () -> df.getRowsSupportFragment() != null);
            card(df, df.getAdapter().size() - 1, 0).performClick();
            assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // Finished inside the try so the next home() starts a new activity.
            activity.finish();
        } finally {
            // Brought back even when a step fails, so later steps and tests see the host up.
            StandIns.backend().setHostDown("api.main.example", false);
        }

        // a failed next page shows the alert and is asked again at the next focus
        DataFragment df = home();
        // Taken down after the first page has loaded, so only the page-2 request fails.
        StandIns.backend().setHostDown("api.main.example", true);
        try {
            focus(df, 2, 12);
            waitFor("alert", () -> shown().contains(NO_INTERNET));
            // The row keeps its first 15 cards after the failed page.
            assertEquals(15, size(df, 2));
        } finally {
            StandIns.backend().setHostDown("api.main.example", false);
        }
        // Focus moves off card 12 and back, so card 12 is focused anew and page 2 is asked for
        // again.
        focus(df, 2, 11);
        focus(df, 2, 12);
        waitFor("series page 2", () -> size(df, 2) == 30);
    }

    @Test
    public void aFailedFirstRowLeavesTheLaterRowsLoadingAndPagingTheirOwnRows() {
        // Only the movies route fails; the other categories still load.
        StandIns.backend().setRouteDown("get/tv/movies/all", true);
        try {
            // the side menu comes once the later categories have loaded (the failed one's alert may be gone by then)
            DataFragment df = home();
            // The failed row is absent, so New Episodes and Series move up to rows 0 and 1.
            assertEquals(List.of("New Episodes (31)", "Series (31)", "Football"), headers(df.getAdapter()).subList(0, 3));
            // Row 1 pages first, then row 0. Row 1 is still at 30 afterwards, so paging one row
            // leaves the other's size alone.
            focus(df, 1, 12);
            waitFor("series page 2", () -> size(df, 1) == 30);
            focus(df, 0, 12);
            waitFor("new episodes page 2", () -> size(df, 0) == 30);
            assertEquals(30, size(df, 1));
        } finally {
            StandIns.backend().setRouteDown("get/tv/movies/all", false);
        }
    }

    @Test
    public void leavingTheHomeScreenWhileItLoadsStopsTheLoads() {
        StandIns.backend().clearRequests();
        // Created and started but never resumed, then stopped and destroyed at once.
        ActivityController<DataActivity> left = Robolectric.buildActivity(DataActivity.class, new Intent()).create().start();
        left.stop().destroy();
        // After a second of real time, no request for the New Episodes or Series rows may be
        // recorded; the movies path is not counted.
        long end = System.currentTimeMillis() + 1000;
        waitFor("a while", () -> System.currentTimeMillis() > end);
        assertEquals(0, pageRequests("get/tv/series/new_episodes") + pageRequests("get/tv/series/all"));
    }
}
