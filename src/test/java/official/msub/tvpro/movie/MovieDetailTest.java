/*
 * Opens MovieDetailActivity under Robolectric for given movie ids and checks what the screen shows
 * and what Fav and Play do for a VIP, a plain member, an expired session and no login. open()
 * hooks the window's decor view before the activity starts, so every notice added to it lands in
 * the static notices list. It then waits until the fragment's adapter holds three rows. play(),
 * dialogTexts() and closeDialog() are static so MoviePlaybackTest reuses them. play() closes the
 * previous alert first, so an older dialog can't count as the answer. notices is cleared on each
 * open and only holds the last detail's notices.
 */
package official.msub.tvpro.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import java.util.ArrayList;
import java.util.List;
import official.msub.tvpro.AppTestBase;
import official.msub.tvpro.R;
import official.msub.tvpro.fragment.MovieDetailFragment;
import official.msub.tvpro.item.Actor;
import official.msub.tvpro.item.Movie;
import official.msub.tvpro.ui.MovieDetailActivity;
import official.msub.tvpro.ui.QualitySelectionActivity;
import official.msub.tvpro.ui.StreamLinkActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import standin.StandIns;

/** Movie detail (MovieDetailActivity): details row, cast, related, favourite, and what Play leads to. */
public class MovieDetailTest extends AppTestBase {

    /**
     * Expected text of the audio hint, compared whole against the recorded notices.
     */
    static final String AAC_HINT = "Surround Sound \u1016\u103c\u1005\u103a\u101e\u1016\u103c\u1004\u1037\u103a \u1021\u101e\u1036\u1019\u101c\u102c\u1015\u102b\u1000 VLC Or Mx Player \u1014\u1032\u1037\u1000\u103c\u100a\u1037\u103a\u1015\u102b";

    /** Opens the detail of a movie as a card click does and waits for its three rows. */
    /** Texts of the notices (MotionToast) laid over the window of the last opened detail. */
    static final List<String> notices = new ArrayList<>();

    /**
     * The id goes as a String extra, the way a card click passes it, and only create() runs before
     * the listener is set.
     */
    static MovieDetailActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieDetailActivity.class).putExtra("id", String.valueOf(id));
        // After create() alone the decor view exists, so the listener set next sees notices added
        // during start, resume and loading.
        ActivityController<MovieDetailActivity> controller = Robolectric.buildActivity(MovieDetailActivity.class, intent).create();
        // a notice stays a few seconds of the looper's clock, which the window's animations run on
        notices.clear();
        ((ViewGroup) controller.get().getWindow().getDecorView()).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            // Only added children are read and removals are ignored, so a notice's text stays in
            // the list after the notice is gone and assertions can run later.
            @Override public void onChildViewAdded(View parent, View child) { notices.addAll(texts(child)); }
            @Override public void onChildViewRemoved(View parent, View child) { }
        });
        // The rest of the lifecycle runs up to visible; the rows are loaded after this returns,
        // hence the wait.
        MovieDetailActivity activity = controller.start().postCreate(null).resume().visible().get();
        // A non-null adapter alone is not enough; the size check waits until details, cast and
        // related rows are all there.
        waitFor("the detail rows", () -> fragment(activity).getAdapter() != null && fragment(activity).getAdapter().size() == 3);
        return activity;
    }

    static MovieDetailFragment fragment(MovieDetailActivity activity) {
        // The detail fragment is found by the container id it sits in, not by tag.
        return (MovieDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.details_fragment);
    }

    static ListRow row(MovieDetailActivity activity, int index) {
        return (ListRow) fragment(activity).getAdapter().get(index);
    }

    /** The texts of the latest alert shown (the progress HUD is a plain Dialog and doesn't count). */
    static List<String> dialogTexts() {
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dismissed alert gives an empty list, so an earlier closed dialog does not read as an
        // answer; no alert at all gives the same.
        return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : List.of();
    }

    static void closeDialog() {
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Does nothing when no alert has been shown.
        if (dialog != null) dialog.dismiss();
    }

    /** Clicks Play and waits for the screen it opens or the dialog it shows. */
    static Intent play(MovieDetailActivity activity) {
        // Without closing, an old alert still showing would end the wait below at once.
        closeDialog();
        activity.findViewById(R.id.detailPlay).performClick();
        // peek leaves the intent queued, so get below returns it, or null when Play answered with
        // an alert instead.
        waitFor("an answer to Play", () -> shadowOf(activity).peekNextStartedActivity() != null || !dialogTexts().isEmpty());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void detailShowsFieldsCastAndRelatedOfTwoMovies() {
        loginAs("vip@tvpro.example");
        MovieDetailActivity seoul = open(104);
        List<String> shown = texts(seoul.getWindow().getDecorView());
        assertEquals("Seoul After Dark (2024)", shown.get(0));
        // each badge is an icon glyph and the field
        for (String badge : List.of(" 1080p WEB-DL", " DTS 5.1", " Korean", " 7.6 ", " Crime, Thriller")) {
            assertTrue(badge, shown.toString().contains(badge));
        }
        // The hint is a notice laid over the window, so it is found in notices, not in the texts
        // of the view tree.
        assertTrue("the audio is not AAC: the hint shows", notices.contains(AAC_HINT));
        assertFalse("no HQ stream: no HQ badge", shown.contains("HQ"));
        ListRow cast = row(seoul, 1);
        assertEquals("Cast & Actors", cast.getHeaderItem().getName());
        assertEquals("Park Ji-hoon", ((Actor) cast.getAdapter().get(0)).getName());
        ListRow related = row(seoul, 2);
        assertEquals("You May Also Like This", related.getHeaderItem().getName());
        ObjectAdapter movies = related.getAdapter();
        assertTrue(movies.size() > 1);
        // Every related movie's genres contain "Crim", in line with this movie's "Crime,
        // Thriller".
        for (int i = 0; i < movies.size(); i++) assertTrue(((Movie) movies.get(i)).getMoviegenres().contains("Crim"));

        // a related card opens its own detail
        Movie other = (Movie) movies.get(1);
        // The click listener is called directly with null views; only the item and its row are
        // needed.
        fragment(seoul).getOnItemViewClickedListener().onItemClicked(null, other, null, related);
        Intent next = shadowOf(seoul).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), next.getComponent().getClassName());
        // The new detail gets the related movie's id as a String, the same form open() sends.
        assertEquals(String.valueOf(other.getId()), next.getStringExtra("id"));

        MovieDetailActivity iron = open(101);
        shown = texts(iron.getWindow().getDecorView());
        // This movie has an HQ stream, so the HQ badge is first and the title moves to index 1,
        // against index 0 for movie 104.
        assertEquals("Iron Monsoon (2024)", shown.get(1));
        assertEquals("HQ", shown.get(0));
        assertFalse("AAC audio: no audio badge", shown.toString().contains("AAC 2.0"));
        assertFalse("AAC audio: no hint", notices.contains(AAC_HINT));
        assertEquals("Daniel Reyes", ((Actor) row(iron, 1).getAdapter().get(0)).getName());
        assertTrue(((Movie) row(iron, 2).getAdapter().get(0)).getMoviegenres().contains("Acti"));
    }

    @Test
    public void aMovieTheServerLacksShowsItsErrorAnswer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieDetailActivity.class).putExtra("id", "999");
        // open() is not used because it waits for three rows that never come for an unknown id;
        // setup() runs the lifecycle instead.
        MovieDetailActivity activity = Robolectric.buildActivity(MovieDetailActivity.class, intent).setup().get();
        waitFor("the error", () -> ShadowToast.getLatestToast() != null);
        // The server's 404 status is shown as a toast, and the fragment builds no rows.
        assertEquals(List.of("HTTP 404 Not Found"), texts(ShadowToast.getLatestToast().getView()));
        assertNull(fragment(activity).getAdapter());
    }

    @Test
    public void favouriteShowsAndTogglesTheUsersOwnState() {
        loginAs("vip@tvpro.example");
        View vip = open(107).findViewById(R.id.detailFav);
        assertEquals(List.of("Fav Movie"), texts(vip));
        vip.performClick();
        waitFor("added", () -> texts(vip).equals(List.of("Remove Fav")));
        // The click reaches the server: the VIP's account now lists movie 107.
        assertEquals(List.of(107), StandIns.account("vip@tvpro.example").favouriteMovies);

        loginAs("member@tvpro.example");
        View member = open(107).findViewById(R.id.detailFav);
        // The member sees "Fav Movie" though the VIP holds 107, so the label follows the logged-in
        // user's own favourites.
        assertEquals("another user's favourite is not shown", List.of("Fav Movie"), texts(member));
        member.performClick();
        waitFor("the member's own favourite", () -> texts(member).equals(List.of("Remove Fav")));

        loginAs("vip@tvpro.example");
        View again = open(107).findViewById(R.id.detailFav);
        // Unlike the first open, the label is waited for, since here it must change to "Remove
        // Fav" from the stored state.
        waitFor("the stored state", () -> texts(again).equals(List.of("Remove Fav")));
        again.performClick();
        waitFor("removed", () -> texts(again).equals(List.of("Fav Movie")));
        assertTrue(StandIns.account("vip@tvpro.example").favouriteMovies.isEmpty());
        // Removing the VIP's favourite leaves the member's entry for 107 in place.
        assertEquals(List.of(107), StandIns.account("member@tvpro.example").favouriteMovies);

        // Clearing every pref logs the user out; the detail still opens without a login.
        prefs().edit().clear().commit();
        MovieDetailActivity none = open(107);
        // Requests are cleared after open, so the empty check below covers only the Fav click: no
        // request is sent without a login.
        StandIns.backend().clearRequests();
        none.findViewById(R.id.detailFav).performClick();
        assertEquals("Vip \u1019\u103b\u102c\u1038\u1021\u1010\u103d\u1000\u103a\u101e\u102c !", dialogTexts().get(0));
        assertTrue(StandIns.requests().isEmpty());
    }

    @Test
    public void playGivesLinksToVipOnlyAndEndsAnExpiredSession() {
        loginAs("vip@tvpro.example");
        Intent servers = play(open(104));
        assertEquals(StreamLinkActivity.class.getName(), servers.getComponent().getClassName());
        String media = StandIns.backendUrl() + "/media/movie/104/";
        assertEquals(media + "vstream.m3u8", servers.getStringExtra("vstream"));
        assertEquals(media + "vbackup.m3u8", servers.getStringExtra("vbackup"));
        assertEquals(media + "freemium.m3u8", servers.getStringExtra("freemium"));
        assertEquals(media + "vbackup3.m3u8", servers.getStringExtra("vbackup3"));
        // The four non-blank links become extras, and vbackup4 is absent rather than present and
        // empty.
        assertFalse("a blank link is left out", servers.hasExtra("vbackup4"));
        assertEquals("104", servers.getStringExtra("id"));

        // The token is kept to compare with the jwt extra the quality screen receives.
        String token = prefs().getString("jwt", null);
        // Movie 101 has an HQ stream, so Play opens quality selection with the id as an int extra,
        // unlike the String id for 104.
        Intent quality = play(open(101));
        assertEquals(QualitySelectionActivity.class.getName(), quality.getComponent().getClassName());
        assertEquals(101, quality.getIntExtra("id", 0));
        assertEquals(token, quality.getStringExtra("jwt"));
        assertEquals("HQ 1080p (10 bit)", quality.getStringExtra("hqName"));

        loginAs("member@tvpro.example");
        // A member gets no screen at all, only the "Error !" alert.
        assertNull(play(open(104)));
        assertEquals("Error !", dialogTexts().get(0));

        // The token returned by loginAs is revoked, then the prefs are filled as after a normal
        // VIP login, so only the server sees the session as ended.
        StandIns.revokeToken(loginAs("vip@tvpro.example"));
        prefs().edit().putString("userid", "TVP10001").putString("plan", "Gold Member").putString("vip", "vip").commit();
        assertNull(play(open(104)));
        assertEquals("Session Expired", dialogTexts().get(0));
        // Session Expired clears every pref, which leaves the next open with no login.
        assertTrue("the account is cleared", prefs().getAll().isEmpty());

        StandIns.backend().clearRequests();
        MovieDetailActivity none = open(104);
        // With no login Play shows the login alert, and no request whose text contains "link" is
        // sent.
        assertNull(play(none));
        assertEquals("Login \u101d\u1004\u103a\u1015\u1031\u1038\u1016\u102d\u102f\u1037\u101c\u102d\u102f\u1015\u102b\u1010\u101a\u103a", dialogTexts().get(0));
        assertFalse(StandIns.requests().toString(), StandIns.requests().toString().contains("link"));
    }
}
