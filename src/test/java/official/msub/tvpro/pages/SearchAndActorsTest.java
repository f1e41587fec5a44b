/*
 * Tests the search screens and the actor pages. Each test opens a screen the way the user would,
 * types or selects, waits for the adapters to fill, and then checks the titles shown and the
 * extras of the intent that a card click starts. Request counts come from the StandIns request
 * logs, whose entries end with the method and path that count matches. works opens an actor detail
 * screen directly and returns its titles with trailing numbers removed.
 */
package official.msub.tvpro.pages;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import app.genres.movies.ActorDetailFragment;
import app.genres.movies.ActorSearchFragment;
import app.genres.movies.DataFragment;
import app.genres.movies.PopularActorFragment;
import app.genres.movies.SearchFragment;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import official.msub.tvpro.item.Actor;
import official.msub.tvpro.item.Series;
import official.msub.tvpro.ui.ActorDetailActivity;
import official.msub.tvpro.ui.ActorSearchActivity;
import official.msub.tvpro.ui.MovieDetailActivity;
import official.msub.tvpro.ui.SearchActivity;
import official.msub.tvpro.ui.SeriesDetailActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import presenter.ActorPresenter;
import standin.StandIns;

/** Jobs 14-17: search, actor search, the popular actors page and actor detail. */
public class SearchAndActorsTest extends PageTestBase {

    /**
     * Matches only entries whose last part is exactly the method and path; for example, "local GET
     * /api/get/tv/search" counts for the path "/api/get/tv/search".
     */
    static long count(List<String> requests, String path) {
        return requests.stream().filter(r -> r.endsWith(" GET " + path)).count();
    }

    @Test
    public void searchShowsMatchingMoviesAndSeriesFromThreeLetters() {
        DataFragment home = home();
        // Under Robolectric the click only records the started intent. The search activity is then
        // built from that intent so it receives the same extras.
        home.getTitleViewAdapter().getSearchAffordanceView().performClick();
        Intent opened = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), opened.getComponent().getClassName());
        FragmentActivity screen = Robolectric.buildActivity(SearchActivity.class, opened).setup().get();
        SearchFragment search = (SearchFragment) screen.getSupportFragmentManager().getFragments().get(0);

        // With two letters, no search request is logged after half a second and the results stay
        // empty.
        type(search, "ir");
        settle(500);
        assertEquals(0, count(StandIns.requests(), "/api/get/tv/search"));
        assertEquals(0, search.getResultsAdapter().size());

        type(search, "iron");
        waitFor("movie results", () -> search.getResultsAdapter().size() == 1);
        // found is kept as the adapter instance, so a later wait can tell when the results are
        // replaced.
        ObjectAdapter found = items(search.getResultsAdapter(), 0);
        assertEquals(List.of("Iron Monsoon", "Iron Monsoon 2", "Iron Monsoon 3"), titles(found));
        // item -> true picks the first card shown, and its click must start the movie detail
        // screen with id 101.
        card(search.requireView(), item -> true).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("id"));

        type(search, "harbor");
        // The wait is on a new adapter object, not on a size, because the results keep one row
        // while its content changes from movies to series.
        waitFor("series results", () -> items(search.getResultsAdapter(), 0) != found);
        assertEquals(List.of("The Long Harbor", "The Long Harbor", "The Long Harbor"), titles(items(search.getResultsAdapter(), 0)));
        card(search.requireView(), item -> true).performClick();
        detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(SeriesDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("501", detail.getStringExtra("id"));
    }

    @Test
    public void aLateAnswerForAnOlderQueryLeavesTheNewerResults() {
        FragmentActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SearchFragment search = (SearchFragment) screen.getSupportFragmentManager().getFragments().get(0);
        // Clears the log and makes the "iron" query answer after 1500 ms, so its reply lands after
        // the "harbor" one. The finally block undoes both so later tests see a normal backend.
        StandIns.backend().clearRequests();
        StandIns.backend().setSlow("query=iron", 1500);
        try {
            type(search, "iron");
            // Typing again only after the first request has gone out makes sure the late answer
            // belongs to a request already in flight.
            waitFor("the first request", () -> count(StandIns.requests(), "/api/get/tv/search") == 1);
            type(search, "harbor");
            waitFor("series results", () -> search.getResultsAdapter().size() == 1);
            // 2500 ms covers the 1500 ms delay with room to spare, so the iron answer has arrived
            // before the check below.
            settle(2500); // the answer for "iron" comes late
        } finally {
            StandIns.backend().setSlow("query=iron", 0);
            StandIns.backend().clearRequests();
        }
        // The series titles still shown prove the late movie answer did not overwrite the newer
        // results.
        assertEquals(List.of("The Long Harbor", "The Long Harbor", "The Long Harbor"), titles(items(search.getResultsAdapter(), 0)));
    }

    @Test
    public void actorSearchFromTheActorsPageShowsMatchingPeople() {
        DataFragment home = home();
        // The Actors page is selected first because the search affordance there opens the actor
        // search activity, as the assertion below checks.
        page(home, "Actors", PopularActorFragment.class);
        home.getTitleViewAdapter().getSearchAffordanceView().performClick();
        Intent opened = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals(ActorSearchActivity.class.getName(), opened.getComponent().getClassName());
        FragmentActivity screen = Robolectric.buildActivity(ActorSearchActivity.class, opened).setup().get();
        ActorSearchFragment search = (ActorSearchFragment) screen.getSupportFragmentManager().getFragments().get(0);

        // As with the general search, two letters send no person search to TMDB.
        type(search, "pa");
        settle(500);
        assertEquals(0, count(StandIns.tmdb().requests(), "/3/search/person"));
        assertEquals(0, search.getResultsAdapter().size());

        type(search, "park");
        waitFor("people", () -> search.getResultsAdapter().size() == 1);
        // first is kept as an instance so the next wait can detect replaced results.
        ObjectAdapter first = items(search.getResultsAdapter(), 0);
        assertEquals("Park Ji-hoon", ((Actor) first.get(0)).getName());
        type(search, "mira");
        waitFor("other people", () -> items(search.getResultsAdapter(), 0) != first);
        ObjectAdapter people = items(search.getResultsAdapter(), 0);
        assertEquals(1, people.size());
        assertEquals("Mira Castell", ((Actor) people.get(0)).getName());
        // The result row is drawn by ActorPresenter, and the text of its card is checked next.
        assertTrue(people.getPresenter(people.get(0)) instanceof ActorPresenter);

        // the actor card opens the actor when it has the focus
        View card = card(search.requireView(), item -> true);
        assertEquals(List.of("Mira Castell"), texts(card));
        card.requestFocus();
        card.performClick();
        Intent actor = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActorDetailActivity.class.getName(), actor.getComponent().getClassName());
        // The id travels as an int extra, read with a default of 0, and the name as a string
        // extra.
        assertEquals(1001, actor.getIntExtra("actor_id", 0));
        assertEquals("Mira Castell", actor.getStringExtra("actor_name"));
    }

    @Test
    public void popularActorsPageShowsRowsOfSevenAndLoadsTheNextPages() {
        DataFragment home = home();
        PopularActorFragment actors = page(home, "Actors", PopularActorFragment.class);
        ObjectAdapter rows = actors.getAdapter();
        // ten people a page; the first row being selected loads page 2 at once
        waitFor("two pages", () -> rows.size() == 4);
        assertEquals("Mira Castell", ((Actor) items(rows, 0).get(0)).getName());
        List<Integer> sizes = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) sizes.add(items(rows, i).size());
        assertEquals(List.of(7, 3, 7, 3), sizes);

        // a row within the last three loads the next page; after the last page nothing more is asked
        actors.getOnItemViewSelectedListener().onItemSelected(null, null, null, rows.get(3));
        waitFor("page 3", () -> rows.size() == 5);
        assertEquals(4, items(rows, 4).size());
        // After the last row is selected, half a second later the log must hold exactly three
        // popular requests, one per page.
        actors.getOnItemViewSelectedListener().onItemSelected(null, null, null, rows.get(4));
        settle(500);
        assertEquals(3, count(StandIns.tmdb().requests(), "/3/person/popular"));

        // The predicate casts each shown item to Actor, which holds on this page. The click is
        // expected to open the card with id 1002.
        card(actors.requireView(), item -> ((Actor) item).getId() == 1002).performClick();
        Intent actor = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals(ActorDetailActivity.class.getName(), actor.getComponent().getClassName());
        assertEquals(1002, actor.getIntExtra("actor_id", 0));
        assertEquals("Daniel Reyes", actor.getStringExtra("actor_name"));
    }

    /**
     * Builds ActorDetailActivity from the two extras and waits for its first items. It returns the
     * distinct titles with a trailing space and digits cut off, so "Iron Monsoon 2" and "Iron
     * Monsoon 3" both become "Iron Monsoon". It also clicks the first card of the given kind.
     */
    static TreeSet<String> works(int id, String name, Class<?> kind) {
        Intent intent = new Intent().putExtra("actor_id", id).putExtra("actor_name", name);
        FragmentActivity screen = Robolectric.buildActivity(ActorDetailActivity.class, intent).setup().get();
        ActorDetailFragment detail = (ActorDetailFragment) screen.getSupportFragmentManager().getFragments().get(0);
        waitFor(name, () -> detail.getAdapter().size() > 0);
        assertEquals(name, detail.getTitle());
        TreeSet<String> out = new TreeSet<>();
        for (String title : titles(detail.getAdapter())) out.add(title.replaceAll(" \\d+$", ""));
        // a card opens its detail screen
        settle(100);
        card(detail.requireView(), kind::isInstance).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        // Any kind other than Series is expected to open the movie detail screen.
        assertEquals((kind == Series.class ? SeriesDetailActivity.class : MovieDetailActivity.class).getName(), opened.getComponent().getClassName());
        assertNotNull(opened.getStringExtra("id"));
        return out;
    }

    @Test
    public void actorDetailShowsThatActorsMoviesAndSeries() {
        // A TreeSet compares sorted values without duplicates, so card order and repeated titles
        // do not matter.
        assertEquals(new TreeSet<>(List.of("Agent Ridge", "Iron Monsoon", "Planet Frontier", "Starfall Protocol")),
                works(1001, "Mira Castell", Series.class));
        assertEquals(new TreeSet<>(List.of("Kyoto Blossom Diaries", "Paper Lanterns", "Spirit Blade")),
                works(1007, "Haruka Mori", official.msub.tvpro.item.Movie.class));
    }
}
