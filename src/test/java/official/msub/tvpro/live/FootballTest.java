/*
 * Tests the football pages: live matches with their quality choice and their login and VIP checks,
 * replays, highlights, and the football player's reconnect and remote-key handling. Pages are
 * reached either through the home side menu with openPage() or hosted alone in a bare
 * FragmentActivity with host(). click() then calls a page's item listener directly. started() and
 * dialogTexts() read what the click led to, from the application's shadow and from the latest
 * dialog. leaveBeforeTheAnswer() slows a path on the backend, removes the page while the request
 * is pending and lets the late answer arrive. advance() steps the main looper's clock in larger
 * jumps for the player's retries.
 */
package official.msub.tvpro.live;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.BaseOnItemViewClickedListener;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Row;
import api.ApiClient;
import app.genres.movies.DataFragment;
import app.genres.movies.FootballFragment;
import app.genres.movies.FootballReplayFragment;
import app.genres.movies.HighLightFragment;
import app.series.HighLightPresenter;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import official.msub.tvpro.AppTestBase;
import official.msub.tvpro.item.Football;
import official.msub.tvpro.ui.DataActivity;
import official.msub.tvpro.ui.FootballPlayerActivity;
import official.msub.tvpro.ui.FootballQualityActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.StandIns;

/** Football live matches, replays and highlights, and the football player (jobs 26 and 27). */
public class FootballTest extends AppTestBase {

    /**
     * Row header names in adapter order; indexOf on this list maps a name to its row.
     */
    static List<String> headers(ObjectAdapter rows) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) out.add(((Row) rows.get(i)).getHeaderItem().getName());
        return out;
    }

    /** Opens the home screen and picks the side-menu page of that name. */
    static <T extends Fragment> T openPage(String name, Class<T> page) {
        FragmentActivity home = Robolectric.buildActivity(DataActivity.class).setup().get();
        // The home activity's first fragment is its browse fragment.
        DataFragment browse = (DataFragment) home.getSupportFragmentManager().getFragments().get(0);
        waitFor("home rows", () -> browse.getAdapter() != null);
        // indexOf gives -1 for a name not in the menu.
        browse.setSelectedPosition(headers(browse.getAdapter()).indexOf(name));
        // Waits until the scale_frame holds the requested page class, then returns that fragment
        // cast to it.
        waitFor(name, () -> page.isInstance(browse.getChildFragmentManager().findFragmentById(androidx.leanback.R.id.scale_frame)));
        return page.cast(browse.getChildFragmentManager().findFragmentById(androidx.leanback.R.id.scale_frame));
    }

    public static <T extends RowsSupportFragment> T host(T page) {
        // Runs the page without the home screen: a plain FragmentActivity holds it in
        // android.R.id.content, and commitNow adds it before host() returns.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    @SuppressWarnings("unchecked")
    static void click(RowsSupportFragment page, int row, int card) {
        ListRow listRow = (ListRow) page.getAdapter().get(row);
        ((BaseOnItemViewClickedListener<Object>) page.getOnItemViewClickedListener()).onItemClicked(null, listRow.getAdapter().get(card), null, listRow);
    }

    static Intent started() {
        // peek leaves the start queued and get then takes it. The application's shadow is read, so
        // a start made from whichever activity hosts the page is seen.
        waitFor("an activity start", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static List<String> dialogTexts() {
        // Waits for a dialog that is showing, reads its texts and dismisses it. The next call then
        // waits for a new dialog instead of reading this one again.
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> shown = texts(dialog.getWindow().getDecorView());
        dialog.dismiss();
        return shown;
    }

    static String media(String path) {
        // The full URL of a media path on the backend, in the form the player intents carry it.
        return StandIns.backendUrl() + "/media/" + path;
    }

    /** The page's view is made again (as on a return from the back stack); the rows it then shows. */
    public static List<String> rowsAfterTheViewIsMadeAgain(RowsSupportFragment page) {
        // Clearing the adapter first means the wait below only sees rows set again by the new
        // view.
        page.setAdapter(null);
        // Detaching and then attaching destroys and recreates the page's view while keeping the
        // same fragment instance.
        page.getParentFragmentManager().beginTransaction().detach(page).commitNow();
        page.getParentFragmentManager().beginTransaction().attach(page).commitNow();
        waitFor("rows again", () -> page.getAdapter() != null);
        return headers(page.getAdapter());
    }

    /** The page asks (its load waits 500 ms), and the user leaves it before the answer comes. */
    public static void leaveBeforeTheAnswer(Fragment page, String path) {
        // Idling 500 ms of the main looper's clock lets the page's delayed load send its request.
        leaveBeforeTheAnswer(page, path, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)));
    }

    /** The page asks for the path (answered a second late), the user leaves it, then the answer comes. */
    public static void leaveBeforeTheAnswer(Fragment page, String path, Runnable ask) {
        // The log is cleared so the final check sees this request, and the path is made to answer
        // a second late.
        StandIns.backend().clearRequests();
        StandIns.backend().setSlow(path, 1000);
        try {
            ask.run();
            // The page leaves while its request is still pending.
            page.getParentFragmentManager().beginTransaction().remove(page).commitNow();
            // 2.5 s of real time lets the late answer arrive after the page is gone.
            long end = System.currentTimeMillis() + 2500;
            waitFor("the answer", () -> System.currentTimeMillis() > end);
        } finally {
            // Restored even if a step fails, so later tests get prompt answers.
            StandIns.backend().setSlow(path, 0);
        }
        // Checks that the request was really sent, with the request log as the failure message.
        assertTrue(StandIns.requests().toString(), StandIns.requests().toString().contains(path));
    }

    @Test
    public void liveMatchOffersItsQualitiesAndPlaysTheChosenOne() {
        // A VIP account, which may open live matches.
        loginAs("vip@tvpro.example");
        FootballFragment page = openPage("Football", FootballFragment.class);
        waitFor("match rows", () -> page.getAdapter() != null);
        List<String> rows = headers(page.getAdapter());
        // The upcoming row comes first, followed by per-league rows for today's matches.
        assertEquals("UpComing Football Live", rows.get(0));
        assertTrue(rows.toString(), rows.contains("Today Premier League Live"));
        assertFalse(rows.toString(), rows.contains("Today Ligue 1 Live")); // its one match is in two days
        // every match is upcoming; only today's (Arsenal - Chelsea, not tomorrow's Liverpool - Everton) in its league row
        ListRow premier = (ListRow) page.getAdapter().get(rows.indexOf("Today Premier League Live"));
        // Today's Premier League row holds one match, while the upcoming row holds eight.
        assertEquals(1, premier.getAdapter().size());
        assertEquals("Chelsea", ((Football) premier.getAdapter().get(0)).getOp2());
        assertEquals(8, ((ListRow) page.getAdapter().get(0)).getAdapter().size());

        click(page, rows.indexOf("Today Premier League Live"), 0);
        Intent choice = started();
        assertEquals(FootballQualityActivity.class.getName(), choice.getComponent().getClassName());
        FragmentActivity qualities = Robolectric.buildActivity(FootballQualityActivity.class, choice).setup().get();
        // The current guided step fragment holds the quality actions.
        GuidedStepSupportFragment step = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(qualities.getSupportFragmentManager());
        List<String> shown = texts(qualities.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Arsenal vs Chelsea", "21:30", "1080p", "Server 1", "720p", "Server 2", "480p", "Server 3")));

        // Action 1 is the second choice, Server 2 at 720p.
        step.onGuidedActionClicked(step.getActions().get(1));
        Intent player = shadowOf(qualities).getNextStartedActivity();
        assertEquals(FootballPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player gets that server's stream URL, the match title and a server name built as
        // server (quality), so Server 2 and 720p give Server 2 (720p).
        assertEquals(media("football/1/server2.m3u8"), player.getStringExtra("stream"));
        assertEquals("Arsenal vs Chelsea", player.getStringExtra("match_name"));
        assertEquals("Server 2 (720p)", player.getStringExtra("server_name"));
    }

    @Test
    public void matchAsksForLoginThenVipThenWaitsUntilLive() {
        // Hosted alone, without the home screen.
        FootballFragment page = host(new FootballFragment());
        waitFor("match rows", () -> page.getAdapter() != null);
        // Remaking the view must show the same rows, not a second set added to the first.
        assertEquals(headers(page.getAdapter()), rowsAfterTheViewIsMadeAgain(page)); // not twice over
        StandIns.backend().clearRequests();
        // Logged out, the click shows a login dialog and no request at all is recorded, so the
        // check comes before any load.
        click(page, 0, 0);
        assertTrue(dialogTexts().get(0).startsWith("Login "));
        assertTrue(StandIns.requests().isEmpty());

        // A member without VIP gets an error dialog whose message begins with Vip Account.
        loginAs("member@tvpro.example");
        click(page, 0, 0);
        List<String> vip = dialogTexts();
        assertEquals("Error !", vip.get(0));
        assertTrue(vip.get(1), vip.get(1).startsWith("Vip Account "));

        loginAs("vip@tvpro.example");
        click(page, 0, 1); // tomorrow's match has no links yet
        // The dialog's message says the match is not live yet, and no screen is started.
        assertTrue(dialogTexts().get(1).contains(" Live "));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void serverDownShowsTheErrorInsteadOfMatches() {
        // With the main host down, the page's load fails.
        StandIns.backend().setHostDown("api.main.example", true);
        try {
            FootballFragment page = host(new FootballFragment());
            waitFor("the error", () -> texts(page.requireActivity().getWindow().getDecorView()).contains("Error \u2639\ufe0f"));
            // No rows are set when the load fails; the error text shows in their place.
            assertNull(page.getAdapter());
        } finally {
            StandIns.backend().setHostDown("api.main.example", false);
        }
    }

    @Test
    public void answersToALeftPageAreDropped() {
        // Logged in as a member, so the answer to a click would open the VIP dialog.
        loginAs("member@tvpro.example");
        FootballFragment page = host(new FootballFragment());
        waitFor("match rows", () -> page.getAdapter() != null);
        // the answer to a member's click would show the VIP dialog
        leaveBeforeTheAnswer(page, "/api/pro/tv/get/flive", () -> click(page, 0, 0));

        // With both hosts down, the late answers to the removed pages are failures.
        StandIns.backend().setHostDown("api.main.example", true);
        StandIns.backend().setHostDown("api.videoportal.example", true);
        try {
            // The default ask waits out the page's 500 ms load delay.
            leaveBeforeTheAnswer(host(new FootballFragment()), "/api/v2/get/football");
            leaveBeforeTheAnswer(host(new HighLightFragment()), "/api/maya/get/new/hightlight/all");
        } finally {
            StandIns.backend().setHostDown("api.main.example", false);
            StandIns.backend().setHostDown("api.videoportal.example", false);
        }
    }

    @Test
    public void replayAndHighlightCardsPlayTheirOwnStreams() {
        FootballReplayFragment replays = openPage("Football Replay", FootballReplayFragment.class);
        waitFor("replay rows", () -> replays.getAdapter() != null);
        // The replay page, reached through the menu, has one row of 6 replays.
        assertEquals(List.of("Latest Football Replay (6)"), headers(replays.getAdapter()));
        click(replays, 0, 1);
        Intent replay = started();
        assertEquals(FootballPlayerActivity.class.getName(), replay.getComponent().getClassName());
        // Card 1 plays replay 2's own stream, not a shared one.
        assertEquals(media("replay/2/main.m3u8"), replay.getStringExtra("stream"));
        assertEquals("Napoli vs Milan", replay.getStringExtra("match_name"));

        // The highlight page is hosted alone.
        HighLightFragment highlights = host(new HighLightFragment());
        waitFor("highlight rows", () -> highlights.getAdapter() != null);
        assertEquals(List.of("Latest HighLight (4)"), headers(highlights.getAdapter()));
        click(highlights, 0, 2);
        Intent highlight = started();
        assertEquals(FootballPlayerActivity.class.getName(), highlight.getComponent().getClassName());
        assertEquals(media("highlight/3/main.m3u8"), highlight.getStringExtra("stream"));
        assertEquals("Betis vs Villarreal", highlight.getStringExtra("match_name"));
        // a failure without a message shows the throwable's name
        new HighLightFragment.HighLightCallback(new HighLightPresenter(), highlights).onFailure(ApiClient.INSTANCE.getApiService().getNewHighlights(), new IOException());
        // The callback above was built by hand around the hosted page, so no real request had to
        // fail; the name is read from the hosting activity's window.
        assertTrue(texts(highlights.requireActivity().getWindow().getDecorView()).contains("IOException"));
    }

    @Test
    public void playerReconnectsAfterAnError() throws Exception {
        // The player is started directly with the three extras a card click gives it; the server
        // name is empty here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FootballPlayerActivity.class)
                .putExtra("stream", media("replay/1/main.m3u8")).putExtra("match_name", "Man United vs Newcastle").putExtra("server_name", "");
        StandIns.backend().setHostDown("local", true); // the media files can't be had
        FragmentActivity player;
        try {
            // Built inside the try, so setup tries to load while the media host is down.
            player = Robolectric.buildActivity(FootballPlayerActivity.class, intent).setup().get();
            // advance() moves the clock far enough for the player's error handling to show its
            // toast.
            advance("the error toast", () -> ShadowToast.getLatestToast() != null);
            assertTrue(texts(ShadowToast.getLatestToast().getView()).get(0).endsWith(" , Reconnecting . . . !"));
        } finally {
            // Bringing the host back lets the next retry succeed.
            StandIns.backend().setHostDown("local", false);
        }
        // A request for the first segment shows that the retry reached the stream.
        advance("the stream after the retry", () -> StandIns.requests().contains("local GET /media/replay/1/segment0.ts"));
        waitFor("the match name", () -> texts(player.getWindow().getDecorView()).contains("Man United vs Newcastle"));
        // the remote's play/pause key reaches the glue's base handling
        Fragment f = player.getSupportFragmentManager().getFragments().get(0);
        // The glue is read by reflection from the player fragment's private playerGlue field, so
        // renaming that field breaks this test.
        java.lang.reflect.Field g = f.getClass().getDeclaredField("playerGlue");
        g.setAccessible(true);
        androidx.leanback.media.PlaybackTransportControlGlue<?> glue = (androidx.leanback.media.PlaybackTransportControlGlue<?>) g.get(f);
        // It must be playing first, so the key can be seen to pause it.
        waitFor("playing", glue::isPlaying);
        int playPause = android.view.KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;
        // onKey must report the key as handled.
        assertTrue(glue.onKey(null, playPause, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, playPause)));
        waitFor("paused", () -> !glue.isPlaying());
    }

    /** Like waitFor, in larger steps of the clock (the player's own load retries wait seconds). */
    static void advance(String what, BooleanSupplier condition) {
        // A 20 s real-time limit for the whole wait.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            // Each turn moves the main looper's clock 250 ms, so four turns make one second of the
            // player's retry delay.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            try {
                // The 20 ms real sleep gives work on other threads time to finish between turns.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
    }
}
