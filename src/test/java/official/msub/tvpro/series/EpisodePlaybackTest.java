/*
 * Drives episode playback from the series detail screen through the server and player choice
 * screens into EpisodeVideoPlayerActivity, building each next activity from the intent the
 * previous one started. The player fragment's private state (its ExoPlayer, transport glue, glue
 * actions and item click listener) is read by reflection through field, so the tests act without
 * touching views. The StandIns account keeps resume points and recent episodes: the first test
 * reads them back after leaving the player, and the second seeds one before playing.
 */
package official.msub.tvpro.series;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.app.PlaybackSupportFragment;
import androidx.leanback.media.PlaybackTransportControlGlue;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.BaseOnItemViewClickedListener;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.media3.exoplayer.ExoPlayer;
import java.lang.reflect.Field;
import java.util.List;
import official.msub.tvpro.AppTestBase;
import official.msub.tvpro.fragment.SeriesDeailFragment;
import official.msub.tvpro.item.EpisodeList;
import official.msub.tvpro.ui.EpisodeVideoPlayerActivity;
import official.msub.tvpro.ui.LoginActivity;
import official.msub.tvpro.ui.PlayerChooseActivity;
import official.msub.tvpro.ui.SeriesDetailActivity;
import official.msub.tvpro.ui.StreamLinkActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import standin.StandIns;

/** Episode playback (job 13): from an episode card through the server and player choice into the player. */
public class EpisodePlaybackTest extends AppTestBase {
    private static final String VIP = "vip@tvpro.example";

    /**
     * Walks from the object's own class up the superclass chain and returns the first field with
     * that name, private fields included. A field in a subclass hides one of the same name higher
     * up, and a name found nowhere throws NoSuchFieldException.
     */
    private static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static Intent started(Activity a) {
        // peek leaves the intent queued for the wait, and get then removes it, so a later call
        // does not see the same intent twice.
        waitFor("next screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Clicks the guided action with this id on a server or player choice screen. */
    private static void choose(FragmentActivity a, long id) {
        // The first fragment of the manager is taken as the guided step, and the action is found
        // by its id.
        GuidedStepSupportFragment step = (GuidedStepSupportFragment) a.getSupportFragmentManager().getFragments().get(0);
        step.onGuidedActionClicked(step.findActionById(id));
    }

    private static Fragment playerFragment(ActivityController<EpisodeVideoPlayerActivity> c) {
        // The player fragment appears after setup, so the method waits until the manager holds any
        // fragment and returns the first one.
        waitFor("player fragment", () -> !c.get().getSupportFragmentManager().getFragments().isEmpty());
        return c.get().getSupportFragmentManager().getFragments().get(0);
    }

    private static ExoPlayer ready(Fragment f) throws Exception {
        // The player is read from the field once and then polled until STATE_READY. When the
        // player is rebuilt, a new call is needed to get the new instance.
        ExoPlayer player = (ExoPlayer) field(f, "player");
        waitFor("playing", () -> player.getPlaybackState() == ExoPlayer.STATE_READY);
        return player;
    }

    /** The episode row at this index (after the controls row), once loaded. */
    private static ListRow episodeRow(Fragment f, int index) {
        // Row 0 holds the controls, so episode row i sits at i + 1, and the wait needs more than i
        // + 1 rows; for example, index 1 needs at least three rows.
        ObjectAdapter rows = ((PlaybackSupportFragment) f).getAdapter();
        waitFor("episode rows", () -> rows.size() > index + 1);
        return (ListRow) rows.get(index + 1);
    }

    @Test
    public void secondPlayStartsWhereTheFirstStopped() throws Exception {
        loginAs(VIP);
        LoginActivity.Companion.setLoggedIn(true);
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), SeriesDetailActivity.class).putExtra("id", "501");
        SeriesDetailActivity series = Robolectric.buildActivity(SeriesDetailActivity.class, detail).setup().get();
        SeriesDeailFragment df = series.mFragment;
        waitFor("episode row", () -> df.getAdapter() != null && df.getAdapter().size() > 1);
        ListRow episodes = (ListRow) df.getAdapter().get(1);
        // Row 1 of the detail adapter is the episode row; its first card is clicked through the
        // fragment's listener, with null view holders.
        df.getOnItemViewClickedListener().onItemClicked(null, episodes.getAdapter().get(0), null, episodes);
        FragmentActivity servers = Robolectric.buildActivity(StreamLinkActivity.class, started(series)).setup().get();
        choose(servers, 2); // Backup Server
        FragmentActivity players = Robolectric.buildActivity(PlayerChooseActivity.class, started(servers)).setup().get();
        choose(players, 1); // the app's own player
        Intent first = started(players);
        // A first play carries resume 0. The default of -1 makes a missing extra fail.
        assertEquals(0, first.getIntExtra("resume", -1));
        ActivityController<EpisodeVideoPlayerActivity> c = Robolectric.buildActivity(EpisodeVideoPlayerActivity.class, first).setup();
        Fragment f = playerFragment(c);
        ExoPlayer player = ready(f);
        // Under a minute means playback did not start from a saved point.
        assertTrue(player.getCurrentPosition() < 60000);
        // This request shows that choosing the Backup Server (id 2) picked the vbackup stream.
        assertTrue(StandIns.requests().contains("local GET /media/series/501/50101/vbackup.m3u8"));
        // the rows of the chosen server's episode list
        ListRow rows = episodeRow(f, 0);
        assertEquals("Episode List (6)", rows.getHeaderItem().getName());
        assertTrue(StandIns.requests().contains("api.main.example POST /api/get/tv/vbackup/episode/list"));
        assertTrue(((EpisodeList) rows.getAdapter().get(0)).getStream().length() > 0);
        // the user moves on to 2:30 and leaves
        ((PlaybackTransportControlGlue<?>) field(f, "transportControlGlue")).seekTo(150000);
        waitFor("at 2:30", () -> player.getCurrentPosition() >= 150000);
        // Pausing and stopping the activity makes the resume point get saved. It is stored in
        // whole minutes: 150000 ms is 2.5 minutes and is saved as 2.
        c.pause().stop();
        waitFor("resume saved", () -> StandIns.account(VIP).episodeResume.containsKey(50101));
        assertEquals(Integer.valueOf(2), StandIns.account(VIP).episodeResume.get(50101));
        assertEquals(Integer.valueOf(50101), StandIns.account(VIP).recentEpisodes.getFirst());
        // back to the player: a new one plays on from 2:30
        c.start().resume();
        ExoPlayer rebuilt = ready(f);
        waitFor("playing again", () -> rebuilt.isPlaying() && rebuilt.getCurrentPosition() >= 150000);
        c.pause().stop();
        // back on the player choice, the same player again
        choose(players, 1);
        Intent second = started(players);
        assertEquals(2, second.getIntExtra("resume", -1));
        ExoPlayer again = ready(playerFragment(Robolectric.buildActivity(EpisodeVideoPlayerActivity.class, second).setup()));
        // Resume 2 means two minutes, so the new player must start at or after 120000 ms.
        assertTrue("second play at " + again.getCurrentPosition(), again.getCurrentPosition() >= 120000);
    }

    @Test
    public void episodeRowsNextPreviousAndRestart() throws Exception {
        loginAs(VIP);
        // Seeds a resume of 3 for the second 4K episode, so the next action below must carry it.
        StandIns.account(VIP).episodeResume.put(50652, 3);
        String media = StandIns.backendUrl() + "/media/series/506/";
        // as the player choice starts it for the first 4K episode of Planet Frontier on the main server
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EpisodeVideoPlayerActivity.class)
                .putExtra("stream", media + "50651/vstream.m3u8").putExtra("name", "Planet Frontier").putExtra("year", "Episode 1 4K")
                .putExtra("id", 50651).putExtra("series_year", "2024").putExtra("season", "1").putExtra("resume", 0)
                .putExtra("quality", "4K UHD").putExtra("series_id", 506).putExtra("server", "main")
                .putExtra("poster", StandIns.backendUrl() + "/img/series/506.png");
        ActivityController<EpisodeVideoPlayerActivity> c = Robolectric.buildActivity(EpisodeVideoPlayerActivity.class, intent).setup();
        EpisodeVideoPlayerActivity a = c.get();
        Fragment f = playerFragment(c);
        ExoPlayer player = ready(f);
        // Waiting for row index 1, the 4K row, makes sure both episode rows are in the adapter
        // before the selection.
        episodeRow(f, 1);
        ((PlaybackSupportFragment) f).setSelectedPosition(2);
        waitFor("rows shown", () -> texts(a.getWindow().getDecorView()).contains("Episode 5 4K"));
        // texts lists each row's header and then its five cards, in view order.
        assertEquals(List.of("Episode List (5)", "Episode 1", "Episode 2", "Episode 3", "Episode 4", "Episode 5", "4K Episode List (5)",
                "Episode 1 4K", "Episode 2 4K", "Episode 3 4K", "Episode 4 4K", "Episode 5 4K"), texts(a.getWindow().getDecorView()));
        assertTrue(StandIns.requests().contains("api.main.example POST /api/get/tv/main/episode/list"));
        PlaybackTransportControlGlue<?> glue = (PlaybackTransportControlGlue<?>) field(f, "transportControlGlue");
        // no 4K episode before the first one
        glue.onActionClicked((Action) field(glue, "previousAction"));
        waitFor("notice", () -> texts(a.getWindow().getDecorView()).contains("Sorry !"));
        assertNull(shadowOf(a).getNextStartedActivity());
        // restart goes back to the start
        glue.seekTo(90000);
        waitFor("at 1:30", () -> player.getCurrentPosition() >= 90000);
        glue.onActionClicked((Action) field(glue, "restartAction"));
        // A position under 10 s counts as being back at the start.
        waitFor("restarted", () -> player.getCurrentPosition() < 10000);
        // an episode card of the other row opens that episode
        ListRow normal = episodeRow(f, 0);
        ((BaseOnItemViewClickedListener) field(f, "mExternalItemClickedListener")).onItemClicked(null, normal.getAdapter().get(2), null, normal);
        Intent card = started(a);
        assertEquals(50603, card.getIntExtra("id", 0));
        assertEquals("Episode 3", card.getStringExtra("year"));
        assertEquals(media + "50603/main.m3u8", card.getStringExtra("stream"));
        // next stays in the 4K row and starts where that episode stopped
        glue.onActionClicked((Action) field(glue, "nextAction"));
        Intent next = started(a);
        assertEquals(50652, next.getIntExtra("id", 0));
        assertEquals("Episode 2 4K", next.getStringExtra("year"));
        assertEquals(media + "50652/main.m3u8", next.getStringExtra("stream"));
        assertEquals(3, next.getIntExtra("resume", -1));
        assertEquals(506, next.getIntExtra("series_id", 0));
    }
}
