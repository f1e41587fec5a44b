/*
 * Drives the TV channel page through helpers shared with FootballTest: opening or hosting the
 * fragment, reading row headers, clicking cards and taking the started intent. The first test
 * plays channels as the VIP account. It then hosts a fresh fragment, where the played channels
 * come back as a recent row at index 1, and removes one of them with a long press. The second test
 * checks the login gate, the refusal a plain member gets, and that making the view again does not
 * add rows twice. RecentChannelsStore is read through the application context, so what one
 * fragment stores the next one reads.
 */
package official.msub.tvpro.live;

import static official.msub.tvpro.live.FootballTest.click;
import static official.msub.tvpro.live.FootballTest.dialogTexts;
import static official.msub.tvpro.live.FootballTest.headers;
import static official.msub.tvpro.live.FootballTest.host;
import static official.msub.tvpro.live.FootballTest.leaveBeforeTheAnswer;
import static official.msub.tvpro.live.FootballTest.media;
import static official.msub.tvpro.live.FootballTest.openPage;
import static official.msub.tvpro.live.FootballTest.rowsAfterTheViewIsMadeAgain;
import static official.msub.tvpro.live.FootballTest.started;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import app.genres.movies.TvChannelFragment;
import app.util.RecentChannelsStore;
import java.util.List;
import official.msub.tvpro.AppTestBase;
import official.msub.tvpro.R;
import official.msub.tvpro.item.TvChannel;
import official.msub.tvpro.ui.FootballPlayerActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** TV channels: rows, a channel's link, the player, the recent channels (job 28). */
public class TvChannelTest extends AppTestBase {

    @Test
    public void playedChannelJoinsTheRecentRowUntilRemoved() {
        // The login comes first; without it the fragment shows a login dialog and builds no rows,
        // as the second test checks.
        loginAs("vip@tvpro.example");
        TvChannelFragment page = openPage("Tv Channel", TvChannelFragment.class);
        waitFor("channel rows", () -> page.getAdapter() != null);
        List<String> rows = headers(page.getAdapter());
        assertEquals("Events (2)", rows.get(0));
        assertTrue(rows.toString(), rows.containsAll(List.of("Recently Added Tv Channel (10)", "Sports Channel (5)", "Golf Channel (1)")));
        // Nothing has been played yet, so index 1 is not the recent row; after playing, the same
        // index holds "Recent Tv Channel".
        assertFalse(rows.toString(), rows.get(1).startsWith("Recent Tv Channel"));

        // The row index is looked up by header text, so the click reaches the Golf row wherever it
        // sits; column 0 is its single card.
        click(page, rows.indexOf("Golf Channel (1)"), 0);
        Intent player = started();
        assertEquals(FootballPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(media("channel/3/live.m3u8"), player.getStringExtra("stream"));
        assertEquals("Golf Channel", player.getStringExtra("match_name"));
        // Golf, then Tennis, then Golf again leaves the order Golf, Tennis: a replayed channel
        // moves to the front rather than being stored twice.
        click(page, rows.indexOf("Tennis Channel (1)"), 0);
        // started() takes this intent off the queue, so the next started() reads the intent of the
        // following click.
        started();
        click(page, rows.indexOf("Golf Channel (1)"), 0);
        started();

        // played channels, newest first and each once
        TvChannelFragment again = host(new TvChannelFragment());
        waitFor("channel rows", () -> again.getAdapter() != null);
        // The header counts the distinct channels: three plays of two channels give (2), not (3).
        assertEquals("Recent Tv Channel (2)", headers(again.getAdapter()).get(1));
        ListRow recentRow = (ListRow) again.getAdapter().get(1);
        assertEquals("Golf Channel", ((TvChannel) recentRow.getAdapter().get(0)).getChannelname());
        // The card's channel name is checked, and it differs from the text of the row header it
        // was clicked from.
        assertEquals("Tennis TV", ((TvChannel) recentRow.getAdapter().get(1)).getChannelname());
        // a long press on a recent card offers to remove it
        ListRowPresenter.ViewHolder recent = (ListRowPresenter.ViewHolder) again.getRowViewHolder(1);
        // Adapter position 0 holds Golf, the newest entry, which the dialog text below names.
        ItemBridgeAdapter.ViewHolder card = (ItemBridgeAdapter.ViewHolder) recent.getGridView().findViewHolderForAdapterPosition(0);
        assertTrue(card.getViewHolder().view.performLongClick());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Do you want to remove \"Golf Channel\" from recent list?"));
        dialog.findViewById(R.id.btnRemove).performClick();
        // Removing the entry rebuilds the rows, so the test waits until the adapter fills again
        // before reading headers.
        waitFor("rows again", () -> again.getAdapter().size() > 0);
        assertEquals("Recent Tv Channel (1)", headers(again.getAdapter()).get(1));
        // The store itself now holds one channel, so the removal outlasts the rebuilt row.
        assertEquals(1, RecentChannelsStore.getRecentChannels(RuntimeEnvironment.getApplication()).size());
    }

    @Test
    public void channelsNeedLoginAndTheServersConsent() {
        // With no login the fragment shows a dialog whose text starts with "Login " and leaves its
        // adapter null.
        TvChannelFragment page = host(new TvChannelFragment());
        assertTrue(dialogTexts().get(0).startsWith("Login "));
        assertNull(page.getAdapter());

        loginAs("member@tvpro.example");
        TvChannelFragment member = host(new TvChannelFragment());
        waitFor("channel rows", () -> member.getAdapter() != null);
        // Headers read after the view is made again must equal the first ones; appended duplicates
        // would make the lists differ.
        assertEquals(headers(member.getAdapter()), rowsAfterTheViewIsMadeAgain(member)); // not twice over
        click(member, 0, 0);
        assertEquals("Vip Member only.", dialogTexts().get(1));
        // The refusal starts no activity and stores no recent channel, so a refused click leaves
        // the recent row empty.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertTrue(RecentChannelsStore.getRecentChannels(RuntimeEnvironment.getApplication()).isEmpty());
        // A third fragment is handed to leaveBeforeTheAnswer together with the path of the channel
        // list request.
        leaveBeforeTheAnswer(host(new TvChannelFragment()), "/api/pro/get/tvchannel");
    }
}
