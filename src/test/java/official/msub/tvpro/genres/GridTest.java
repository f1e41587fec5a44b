/*
 * Drives the Grid Movies and Grid Series pages through the home screen's side menu. It clicks a
 * category card, checks the intent that click sends, then starts the category grid activity with
 * that same intent. The helpers run in that order: page() opens the home activity and keeps it in
 * the activity field, clickCategory() clicks through that activity and reads the start it
 * recorded, grid() builds the detail screen, and focus() moves through the grid so it fetches more
 * pages. Paging is checked both by the grid adapter's size and by counting backend requests after
 * the request record is cleared.
 */
package official.msub.tvpro.genres;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.app.VerticalGridSupportFragment;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.VerticalGridView;
import app.genres.movies.DataFragment;
import app.genres.movies.GridMoviesFragment;
import app.genres.movies.GridSeriesFragment;
import java.util.ArrayList;
import java.util.List;
import official.msub.tvpro.AppTestBase;
import official.msub.tvpro.item.Movie;
import official.msub.tvpro.item.Series;
import official.msub.tvpro.ui.DataActivity;
import official.msub.tvpro.ui.GridMoviesDetailActivity;
import official.msub.tvpro.ui.GridSeriesDetailActivity;
import official.msub.tvpro.ui.MovieDetailActivity;
import official.msub.tvpro.ui.SeriesDetailActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import standin.StandIns;

/** The Grid Movies and Grid Series pages and the category grids their cards open. */
public class GridTest extends AppTestBase {

    /**
     * Set by page() and read by clickCategory(), which takes the next started activity from this
     * activity's shadow, so page() must run before clickCategory().
     */
    private FragmentActivity activity;

    /** Opens the home screen and then its side-menu page [name]. */
    private <T extends RowsSupportFragment> T page(String name, Class<T> type) {
        activity = Robolectric.buildActivity(DataActivity.class, new Intent()).setup().get();
        // The home fragment is taken to be the activity's first fragment.
        DataFragment home = (DataFragment) activity.getSupportFragmentManager().getFragments().get(0);
        waitFor("home rows", () -> home.getAdapter() != null);
        ObjectAdapter menu = home.getAdapter();
        // Selects every row whose header equals the name. There is no break, so the last match
        // wins. With no match nothing is selected for the wait below to see.
        for (int i = 0; i < menu.size(); i++) {
            if (name.equals(((Row) menu.get(i)).getHeaderItem().getName())) home.setSelectedPosition(i);
        }
        // Selecting a side-menu row puts its page into the leanback scale_frame of the home
        // fragment's child manager. The wait checks the fragment's type, not just that one is
        // there.
        waitFor(name, () -> type.isInstance(home.getChildFragmentManager().findFragmentById(androidx.leanback.R.id.scale_frame)));
        T page = type.cast(home.getChildFragmentManager().findFragmentById(androidx.leanback.R.id.scale_frame));
        // The page fills its adapter after it appears, so callers get a page whose rows are in
        // place.
        waitFor(name + " rows", () -> page.getAdapter() != null);
        return page;
    }

    /** Clicks the first card of the page's row headed [header] and returns the started intent. */
    private Intent clickCategory(RowsSupportFragment page, String header) {
        // Stays -1 if no row has the header; as in page(), the last matching row is used.
        int row = -1;
        for (int i = 0; i < page.getAdapter().size(); i++) {
            if (header.equals(((Row) page.getAdapter().get(i)).getHeaderItem().getName())) row = i;
        }
        // Selects the row and, through the task, its card at index 0, so the row's view holder is
        // there to be read below.
        page.setSelectedPosition(row, false, new ListRowPresenter.SelectItemViewHolderTask(0));
        // The condition is already true, so the call is there only for what waitFor does besides
        // testing it, before the view holders are read.
        waitFor("focus", () -> true);
        // Clicking the bound card view goes through the page's own click handling, as a real press
        // would.
        ListRowPresenter.ViewHolder vh = (ListRowPresenter.ViewHolder) page.getRowViewHolder(row);
        ((ItemBridgeAdapter.ViewHolder) vh.getGridView().findViewHolderForAdapterPosition(0)).getViewHolder().view.performClick();
        // The page starts its screen from the home activity, so the intent is read from that
        // activity's shadow.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the category grid with the intent the page sent and waits for its first page. */
    private static VerticalGridSupportFragment grid(Class<? extends FragmentActivity> screen, Intent intent) {
        // Built with the intent clickCategory() returned, so the extras checked there are exactly
        // what this screen receives.
        FragmentActivity activity = Robolectric.buildActivity(screen, intent).setup().get();
        waitFor("grid", () -> !activity.getSupportFragmentManager().getFragments().isEmpty());
        VerticalGridSupportFragment grid = (VerticalGridSupportFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The first page of items arrives after setup, and callers count on a non-empty adapter.
        waitFor("grid items", () -> grid.getAdapter().size() > 0);
        return grid;
    }

    /** Moves the focus to card [item] of the grid and returns its view. */
    private static View focus(VerticalGridSupportFragment grid, int item) {
        // Selecting a position is what drives the grid's paging in the tests below.
        grid.setSelectedPosition(item);
        waitFor("focus", () -> true);
        VerticalGridView view = grid.getView().findViewById(androidx.leanback.R.id.browse_grid);
        // Returns the bound card view so a test can click it; a view holder must exist at that
        // position.
        return ((ItemBridgeAdapter.ViewHolder) view.findViewHolderForAdapterPosition(item)).getViewHolder().view;
    }

    /**
     * Copies the adapter's items in order, so two adapters can be compared item by item with
     * List.equals.
     */
    private static List<Object> items(ObjectAdapter adapter) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < adapter.size(); i++) out.add(adapter.get(i));
        return out;
    }

    /**
     * Counts recorded request lines that end in GET /api/ followed by the path. The whole tail
     * must match, so a longer path that merely contains this one is not counted.
     */
    private static long requests(String path) {
        return StandIns.requests().stream().filter(r -> r.endsWith("GET /api/" + path)).count();
    }

    @Test
    public void gridMoviesCategoriesOpenTheirPagedGrid() {
        GridMoviesFragment page = page("Grid Movies", GridMoviesFragment.class);
        assertEquals(25, page.getAdapter().size());
        // Row 2 is both checked for its header and kept, so the grid can later be compared with
        // the exact cards this row showed.
        assertEquals("Surround Movies (13)", ((Row) page.getAdapter().get(2)).getHeaderItem().getName());
        List<Object> surroundRow = items(((ListRow) page.getAdapter().get(2)).getAdapter());

        Intent surround = clickCategory(page, "Surround Movies (13)");
        assertEquals(GridMoviesDetailActivity.class.getName(), surround.getComponent().getClassName());
        // The extra carries the category name without the count that the header and the grid title
        // show.
        assertEquals("Surround Movies", surround.getStringExtra("category"));
        VerticalGridSupportFragment grid = grid(GridMoviesDetailActivity.class, surround);
        assertEquals("Surround Movies (13)", grid.getTitle());
        assertEquals(5, grid.getGridPresenter().getNumberOfColumns());
        // The category grid holds the same 13 items as the row, in the same order.
        assertEquals(surroundRow, items(grid.getAdapter()));

        Intent recent = clickCategory(page, "Recently Added (36)");
        assertEquals("Recently Added", recent.getStringExtra("category"));
        VerticalGridSupportFragment all = grid(GridMoviesDetailActivity.class, recent);
        // Recently Added has 36 items, served 15 at a time: 15, then 30, then 36.
        assertEquals(15, all.getAdapter().size());
        // Cleared once the first page is in, so only the later page requests are counted below.
        StandIns.backend().clearRequests();
        // Focusing card 5 of the first 15 is enough for the grid to ask for page 2.
        focus(all, 5);
        waitFor("page 2", () -> all.getAdapter().size() == 30);
        focus(all, 20);
        waitFor("page 3", () -> all.getAdapter().size() == 36);
        focus(all, 30);
        // All 36 are in, so focusing card 30 must not ask again. Exactly two requests are
        // recorded, one for page 2 and one for page 3.
        waitFor("idle", () -> true);
        assertEquals(2, requests("get/tv/movies/all"));

        // Card 31 comes from the third page; its click starts the movie detail with the movie's id
        // as a string extra.
        focus(all, 31).performClick();
        Intent detail = shadowOf(all.requireActivity()).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(((Movie) all.getAdapter().get(31)).getId()), detail.getStringExtra("id"));
    }

    @Test
    public void gridSeriesCategoriesOpenTheirPagedGrid() {
        GridSeriesFragment page = page("Grid Series", GridSeriesFragment.class);
        // Sixteen rows. Row 6 is captured before the click so the grid can be compared with it.
        assertEquals(16, page.getAdapter().size());
        List<Object> koreaRow = items(((ListRow) page.getAdapter().get(6)).getAdapter());

        Intent korea = clickCategory(page, "Korea Series (7)");
        assertEquals(GridSeriesDetailActivity.class.getName(), korea.getComponent().getClassName());
        assertEquals("Korea Series", korea.getStringExtra("category"));
        VerticalGridSupportFragment grid = grid(GridSeriesDetailActivity.class, korea);
        assertEquals("Korea Series (7)", grid.getTitle());
        assertEquals(koreaRow, items(grid.getAdapter()));

        // New Episodes has 31 items, served in pages of 15, 15 and 1.
        VerticalGridSupportFragment episodes = grid(GridSeriesDetailActivity.class, clickCategory(page, "New Episodes (31)"));
        assertEquals("New Episodes (31)", episodes.getTitle());
        assertEquals(5, episodes.getGridPresenter().getNumberOfColumns());
        // Focus at card 6 of 15 brings page 2, and card 21 of 30 brings the one-item page 3.
        focus(episodes, 6);
        waitFor("page 2", () -> episodes.getAdapter().size() == 30);
        focus(episodes, 21);
        waitFor("page 3", () -> episodes.getAdapter().size() == 31);

        // Card 30 is the lone item of the last page; its click opens the series detail with that
        // series' id.
        focus(episodes, 30).performClick();
        Intent detail = shadowOf(episodes.requireActivity()).getNextStartedActivity();
        assertEquals(SeriesDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(((Series) episodes.getAdapter().get(30)).getId()), detail.getStringExtra("id"));
    }
}
