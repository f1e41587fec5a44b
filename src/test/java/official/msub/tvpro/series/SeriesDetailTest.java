/*
 * Drives the series detail screen under Robolectric for four kinds of user: none, a VIP, an
 * ordinary member, and a user whose token has been revoked. It checks the rows the fragment
 * builds, the favourite button and where a click on an episode leads. Each test first sets account
 * data through StandIns, then calls open, which logs in if asked, launches SeriesDetailActivity
 * with the series id and waits until the related and cast rows have arrived. The helpers read the
 * fragment's adapter directly and press cards through its click listener. Dialog and toast checks
 * read the text on screen through ShadowDialog and ShadowToast.
 */
package official.msub.tvpro.series;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import com.github.nobobutton.NoboButton;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter;
import androidx.leanback.widget.ListRow;
import app.series.SeriesPresenter;
import androidx.leanback.widget.ObjectAdapter;
import java.util.ArrayList;
import java.util.List;
import official.msub.tvpro.AppTestBase;
import official.msub.tvpro.R;
import official.msub.tvpro.fragment.SeriesDeailFragment;
import official.msub.tvpro.item.Episodes;
import official.msub.tvpro.ui.LoginActivity;
import official.msub.tvpro.ui.SeriesDetailActivity;
import official.msub.tvpro.ui.StreamLinkActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.StandIns;

/** Series detail (job 12): rows, favourite, and what a click on an episode leads to per user. */
public class SeriesDetailTest extends AppTestBase {
    /**
     * Set by open and read by every helper, so a helper only works after open has run.
     */
    private SeriesDetailActivity activity;
    private SeriesDeailFragment fragment;

    /**
     * The logged-in flag lives on LoginActivity's companion and outlives a single activity, so
     * each test starts from logged out and opens as a user only through open.
     */
    @Before
    public void loggedOut() {
        LoginActivity.Companion.setLoggedIn(false);
    }

    /** A user (email, or null for none) opens the series as a series card does. */
    private void open(String email, int seriesId) {
        // With a null email nothing is logged in, and the flag stays false from loggedOut.
        if (email != null) {
            loginAs(email);
            LoginActivity.Companion.setLoggedIn(true);
        }
        // The id travels as a string extra, so series 506 is sent as "506".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeriesDetailActivity.class).putExtra("id", String.valueOf(seriesId));
        activity = Robolectric.buildActivity(SeriesDetailActivity.class, intent).setup().get();
        fragment = activity.mFragment;
        // The related row's header carries a count that varies, for example "Related Season List
        // (2)", so only its prefix is matched. Waiting for both rows means every later header
        // check sees the full list.
        waitFor("related and cast rows", () -> headers().stream().anyMatch(h -> h.startsWith("Related"))
                && headers().contains("Cast & Actors"));
    }

    private List<String> headers() {
        List<String> out = new ArrayList<>();
        ObjectAdapter rows = fragment.getAdapter();
        // Index 0 is the hero overview row and is skipped. A null adapter yields an empty list
        // instead of throwing, so waitFor can keep polling while the data loads.
        for (int i = 1; rows != null && i < rows.size(); i++) out.add(((ListRow) rows.get(i)).getHeaderItem().getName());
        return out;
    }

    private ListRow row(String prefix) {
        ObjectAdapter rows = fragment.getAdapter();
        // There is no null check here, so this must only be called once open has seen the rows.
        for (int i = 1; i < rows.size(); i++) {
            if (((ListRow) rows.get(i)).getHeaderItem().getName().startsWith(prefix)) return (ListRow) rows.get(i);
        }
        // The message lists the headers that do exist, to show what was there instead.
        throw new AssertionError("no row " + prefix + " in " + headers());
    }

    private List<String> names(ListRow row) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < row.getAdapter().size(); i++) {
            Object item = row.getAdapter().get(i);
            // Episodes are shown by their episode name; any other item, such as a cast entry,
            // falls back to String.valueOf.
            out.add(item instanceof Episodes ? ((Episodes) item).getEpisodename() : String.valueOf(item));
        }
        return out;
    }

    private void clickEpisode(String rowPrefix, int index) {
        ListRow row = row(rowPrefix);
        // The view holders are passed as null, so the listener can only rely on the item and the
        // row, as a card press would give them.
        fragment.getOnItemViewClickedListener().onItemClicked(null, row.getAdapter().get(index), null, row);
    }

    private List<String> dialogTexts(String title) {
        // An earlier dialog may still be the latest one, so the wait also requires that it is
        // showing and holds the expected title.
        waitFor("dialog " + title, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(title));
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void vipSeesHeroRecentEpisodesApartRelatedAndCast() {
        // Episode 50602 is recorded as recently watched, so a Recent row with one card appears and
        // shows "Episode 2".
        StandIns.account("vip@tvpro.example").recentEpisodes.add(50602);
        open("vip@tvpro.example", 506);
        assertTrue(shown().contains("Planet Frontier (2024)"));
        // The 4K badge is shown for this series because it has a 4K episode row.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.detailFourK).getVisibility());
        // For a VIP the order is Recent, then the plain episodes, then 4K, each with its card
        // count.
        assertEquals(List.of("Recent Episode List (1)", "Episode List (5)", "4K Episode List (5)"), headers().subList(0, 3));
        assertTrue(headers().contains("Related Season List (2)"));
        // Adapter position 2 is the plain episode list (0 is the hero, 1 is Recent). Selecting it
        // makes its cards lay out so their text can be read.
        fragment.setSelectedPosition(2, false);
        List<String> shown = shown();
        // Slicing between the two headers keeps only the plain list's cards. In the expected text
        // each episode is 13 MB larger than the one before, from 433 to 485.
        String episodes = shown.subList(shown.indexOf("Episode List (5)"), shown.indexOf("4K Episode List (5)")).toString();
        assertEquals("[Episode List (5), Episode 1, 433 MB, Episode 2, 446 MB, Episode 3, 459 MB, Episode 4, 472 MB, Episode 5, 485 MB]", episodes);
        assertEquals(List.of("Recent Episode List (1)", "Episode 2", "446 MB"), shown.subList(0, 3));
        assertTrue(shown.containsAll(List.of("Episode 1 4K", "2.1 GB", "Episode 5 4K", "2.5 GB")));
        // The last row is selected so that the related and cast rows are laid out and can be read
        // too.
        fragment.setSelectedPosition(fragment.getAdapter().size() - 1, false);
        assertTrue(shown().containsAll(List.of("Planet Frontier", "Season 2", "Season 3", "Cast & Actors", "Mira Castell", "Samuel Okafor")));
    }

    /** What the screen shows once the rows of the selection are laid out. */
    private List<String> shown() {
        waitFor("layout", () -> true);
        return texts(activity.getWindow().getDecorView());
    }

    @Test
    public void favouriteIsCheckedAndToggled() {
        // Series 501 starts as a favourite, so the button should first read "Remove Fav".
        StandIns.account("vip@tvpro.example").favouriteSeries.add(501);
        open("vip@tvpro.example", 501);
        NoboButton fav = activity.findViewById(R.id.detailFav);
        waitFor("favourite check", () -> fav.getText().equals("Remove Fav"));
        // Each click flips the account's favourite list, which is checked after the label changes.
        fav.performClick();
        waitFor("removed", () -> fav.getText().equals("Fav Series"));
        assertTrue(StandIns.account("vip@tvpro.example").favouriteSeries.isEmpty());
        fav.performClick();
        waitFor("added", () -> fav.getText().equals("Remove Fav"));
        assertEquals(List.of(501), StandIns.account("vip@tvpro.example").favouriteSeries);

        // the card bound again with no user shows the plain state, not the last series' one
        LoginActivity.Companion.setLoggedIn(false);
        // The hero is the row view holder at position 0.
        FullWidthDetailsOverviewRowPresenter.ViewHolder hero = (FullWidthDetailsOverviewRowPresenter.ViewHolder) fragment.getRowsSupportFragment().getRowViewHolder(0);
        // This binds the same series again while logged out.
        new SeriesPresenter().onBindViewHolder(hero.getDetailsDescriptionViewHolder(), fragment.series);
        assertEquals("Fav Series", fav.getText());
    }

    @Test
    public void aSeriesTheServerLacksShowsItsErrorAnswer() {
        // The backend has no series 999, so its 404 answer comes back as a toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeriesDetailActivity.class).putExtra("id", "999");
        activity = Robolectric.buildActivity(SeriesDetailActivity.class, intent).setup().get();
        waitFor("the error", () -> ShadowToast.getLatestToast() != null);
        assertEquals(List.of("HTTP 404 Not Found"), texts(ShadowToast.getLatestToast().getView()));
        // After the error no rows are built, so the adapter stays null.
        assertNull(activity.mFragment.getAdapter());
    }

    @Test
    public void vipEpisodeLeadsToServerChoiceWithDecodedLinks() {
        open("vip@tvpro.example", 506);
        // The first 4K card is episode 50651 of series 506.
        clickEpisode("4K", 0);
        waitFor("server choice", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StreamLinkActivity.class.getName(), next.getComponent().getClassName());
        // Each link is the backend URL plus a path built from the series id and episode id.
        String media = StandIns.backendUrl() + "/media/series/506/50651/";
        assertEquals(media + "vstream.m3u8", next.getStringExtra("vstream"));
        assertEquals(media + "vbackup.m3u8", next.getStringExtra("vbackup"));
        assertEquals(media + "freemium.m3u8", next.getStringExtra("freemium"));
        // Only three links are passed, which is why the chooser below offers three actions.
        assertFalse(next.hasExtra("vbackup3") || next.hasExtra("vbackup4"));
        // The "year" extra carries the episode name.
        assertEquals("Episode 1 4K", next.getStringExtra("year"));
        assertEquals("50651", next.getStringExtra("id"));
        assertEquals(506, next.getIntExtra("series_id", 0));
        assertEquals("1", next.getStringExtra("season"));
        // StreamLinkActivity is built from the captured intent to count the server choices it
        // offers.
        FragmentActivity servers = Robolectric.buildActivity(StreamLinkActivity.class, next).setup().get();
        GuidedStepSupportFragment chooser = (GuidedStepSupportFragment) servers.getSupportFragmentManager().getFragments().get(0);
        assertEquals(3, chooser.getActions().size());
    }

    @Test
    public void noUserGetsVipOnlyDialog() {
        // Requests are cleared so the final check only sees what this test causes.
        StandIns.backend().clearRequests();
        open(null, 501);
        // Without a user the plain list, with six episodes, comes first, and there is no Recent or
        // 4K row.
        assertEquals("Episode List (6)", headers().get(0));
        assertFalse(headers().stream().anyMatch(h -> h.startsWith("Recent") || h.startsWith("4K")));
        clickEpisode("Episode List", 0);
        // The dialog's title and message are matched as they stand.
        assertTrue(dialogTexts("Vip များအတွက်သာ !").contains("Vip အကောင့် Login ဝင်ပေးဖို့လိုအပ်ပါသည်။"));
        ShadowDialog.getLatestDialog().dismiss();
        // The favourite button, pressed with no user, leads to the same dialog.
        activity.findViewById(R.id.detailFav).performClick();
        dialogTexts("Vip များအတွက်သာ !");
        assertNull(shadowOf(activity).getNextStartedActivity());
        // No request for an episode link, a favourite or the recent list may have gone out. The
        // message lists every request made.
        assertFalse(StandIns.requests().toString(), StandIns.requests().toString().matches(".*(episode/link|Fav|recent).*"));
    }

    @Test
    public void normalMemberGetsVipDialog() {
        // A logged-in member who is not VIP gets a different dialog from the one a logged-out user
        // sees.
        open("member@tvpro.example", 501);
        clickEpisode("Episode List", 1);
        assertTrue(dialogTexts("Error !").contains("Vip Account သို့မဟုတ် Vip သက်တမ်းရှိနေဖို့လိုပါတယ်။ Login Screen မှာစစ်ဆေးပါရန်"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void expiredSessionGetsSessionExpiredDialog() {
        open("vip@tvpro.example", 501);
        // The stored token is revoked on the backend, so the next call made with it is refused.
        StandIns.revokeToken(prefs().getString("jwt", null));
        clickEpisode("Episode List", 0);
        dialogTexts("Session Expired");
        // After the refusal the stored token has been removed.
        assertNull(prefs().getString("jwt", null));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
