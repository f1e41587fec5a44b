/*
 * Drives the home screen inside Robolectric for the page tests. home builds the activity and waits
 * for the side menu, and page selects a menu header by name and waits until a new fragment of the
 * wanted type fills the scale frame. The other helpers read headers, item titles and card views
 * out of leanback adapters and view trees. Every wait goes through waitFor from AppTestBase, so
 * callers get a ready screen or a failed wait. settle is a plain time wait on the same loop.
 */
package official.msub.tvpro.pages;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Row;
import androidx.recyclerview.widget.RecyclerView;
import app.genres.movies.DataFragment;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import official.msub.tvpro.AppTestBase;
import official.msub.tvpro.item.Movie;
import official.msub.tvpro.item.Series;
import official.msub.tvpro.ui.DataActivity;
import org.robolectric.Robolectric;

/** Opens the home screen and its side-menu pages, finds the cards shown and types into search. */
abstract class PageTestBase extends AppTestBase {

    /**
     * Builds DataActivity through its whole lifecycle and takes the first fragment of its manager
     * as the home screen; the Settings header marks the side menu as filled.
     */
    static DataFragment home() {
        FragmentActivity activity = Robolectric.buildActivity(DataActivity.class).setup().get();
        DataFragment home = (DataFragment) activity.getSupportFragmentManager().getFragments().get(0);
        waitFor("the side menu", () -> home.getAdapter() != null && headers(home.getAdapter()).contains("Settings"));
        return home;
    }

    /** Selects the side-menu row as the user does and returns the page the home screen shows for it. */
    static <T extends Fragment> T page(DataFragment home, String name, Class<T> type) {
        // The fragment shown before the selection is kept so the wait can tell a newly attached
        // page from the old one; without it, a page of the same type would count as shown at once.
        Fragment before = home.getChildFragmentManager().findFragmentById(androidx.leanback.R.id.scale_frame);
        // indexOf gives -1 for a name that is not a header, and that position is passed on
        // unchanged.
        home.setSelectedPosition(headers(home.getAdapter()).indexOf(name));
        waitFor(name, () -> {
            Fragment shown = home.getChildFragmentManager().findFragmentById(androidx.leanback.R.id.scale_frame);
            return shown != before && type.isInstance(shown);
        });
        return type.cast(home.getChildFragmentManager().findFragmentById(androidx.leanback.R.id.scale_frame));
    }

    static List<String> headers(ObjectAdapter rows) {
        List<String> out = new ArrayList<>();
        // Every item must be a Row with a header item, or the cast or getName fails.
        for (int i = 0; i < rows.size(); i++) out.add(((Row) rows.get(i)).getHeaderItem().getName());
        return out;
    }

    /** The titles (movies, series) or names of the row's items. */
    static List<String> titles(ObjectAdapter items) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            // Items that are neither Movie nor Series fall back to String.valueOf, so a null item
            // reads "null".
            out.add(item instanceof Movie ? ((Movie) item).getMovietitle()
                    : item instanceof Series ? ((Series) item).getSeriestitle() : String.valueOf(item));
        }
        return out;
    }

    static ObjectAdapter items(ObjectAdapter rows, int row) {
        // A row that is not a ListRow throws ClassCastException.
        return ((ListRow) rows.get(row)).getAdapter();
    }

    /** The shown card view (the presenter's view, which takes the clicks) of the first item that matches. */
    static View card(View view, Predicate<Object> which) {
        // Searches depth first, looking only at the children a RecyclerView has attached, so only
        // cards laid out at the time can be found. Items that are Rows are skipped, so the search
        // goes on down into the inner row lists. Gives null when nothing matches.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
                if (holder instanceof ItemBridgeAdapter.ViewHolder && !(((ItemBridgeAdapter.ViewHolder) holder).getItem() instanceof Row)
                        && which.test(((ItemBridgeAdapter.ViewHolder) holder).getItem())) {
                    return ((ItemBridgeAdapter.ViewHolder) holder).getViewHolder().view;
                }
            }
        }
        // Recursing into every child also reaches the nested lists inside a RecyclerView whose own
        // holders did not match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = card(((ViewGroup) view).getChildAt(i), which);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Types the text into the search box of a leanback search screen. */
    static void type(Fragment search, String text) {
        ((EditText) search.requireView().findViewById(androidx.leanback.R.id.lb_search_text_editor)).setText(text);
    }

    /**
     * Polls through waitFor until the clock has passed the deadline; for example, settle(500)
     * returns once more than 500 ms have gone by.
     */
    static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor("time to pass", () -> System.currentTimeMillis() > end);
    }
}
