/*
 * Tests the adult password screen (set, check, reset) and the adult home page with its player.
 * passwordScreen builds AdultPasswordActivity and returns its current guided step. confirm and
 * reset type a password into action 1, press action 2 or action 3, then return the text on the
 * screen. Results are checked through the "adult_password" and "adult" preferences and through the
 * next activity started. RESTART, headers, home and started are shared from SettingsTest.
 */
package official.msub.tvpro.settings;

import static official.msub.tvpro.live.FootballTest.rowsAfterTheViewIsMadeAgain;
import static official.msub.tvpro.settings.SettingsTest.RESTART;
import static official.msub.tvpro.settings.SettingsTest.headers;
import static official.msub.tvpro.settings.SettingsTest.home;
import static official.msub.tvpro.settings.SettingsTest.started;
import static org.junit.Assert.*;

import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.BaseOnItemViewClickedListener;
import androidx.leanback.widget.ListRow;
import app.genres.movies.AdultFragment;
import app.genres.movies.DataFragment;
import java.util.List;
import official.msub.tvpro.AppTestBase;
import official.msub.tvpro.ui.AdultPasswordActivity;
import official.msub.tvpro.ui.AdultPlayerActivity;
import official.msub.tvpro.ui.DataActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import standin.StandIns;

/** The adult password (set, check, reset) and the adult page with its player (jobs 29 and 30). */
public class AdultTest extends AppTestBase {

    /**
     * The expected messages are written as Unicode escapes and are matched against the screen's
     * texts with contains.
     */
    static final String WRONG = "Password \u1019\u103e\u102c\u1038\u1014\u1031\u1015\u102b\u1010\u101a\u103a";
    static final String EMPTY = "Password \u101b\u102d\u102f\u1000\u103a\u1011\u100a\u1037\u103a\u1015\u1031\u1038\u1015\u102b\u101b\u1014\u103a";

    /** The password screen as the adult switch opens it. */
    static GuidedStepSupportFragment passwordScreen() {
        FragmentActivity activity = Robolectric.buildActivity(AdultPasswordActivity.class).setup().get();
        // This returns the guided step that is on top in the activity's fragment manager.
        return GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(activity.getSupportFragmentManager());
    }

    /**
     * Action 1 is the password field and action 2 is the confirm action.
     */
    static List<String> confirm(GuidedStepSupportFragment screen, String password) {
        screen.findActionById(1).setEditTitle(password);
        screen.onGuidedActionClicked(screen.findActionById(2));
        waitFor("the answer", () -> true);
        return texts(screen.requireActivity().getWindow().getDecorView());
    }

    @Test
    public void firstPasswordIsSetAndTheHomeShowsAdult() {
        GuidedStepSupportFragment screen = passwordScreen();
        assertNull(screen.findActionById(3)); // no reset before a password exists
        // An empty password only shows the EMPTY message and starts nothing.
        assertTrue(confirm(screen, "").contains(EMPTY));
        assertNull(started());

        // The first password is stored exactly as typed, and adult turns on.
        confirm(screen, "2580");
        assertEquals("2580", prefs().getString("adult_password", null));
        assertTrue(prefs().getBoolean("adult", false));
        Intent restart = started();
        // Masking checks that both restart flags are set, whatever other flags the intent has.
        assertEquals(RESTART, restart.getFlags() & RESTART);
        assertTrue(headers(home(restart).getAdapter()).contains("Adult"));
    }

    @Test
    public void wrongPasswordIsRefusedAndTheRightOneAccepted() {
        // commit writes the preferences at once, so the screen built next sees the password.
        prefs().edit().putString("adult_password", "2580").putBoolean("adult", false).commit();
        GuidedStepSupportFragment screen = passwordScreen();
        assertTrue(confirm(screen, "1111").contains(WRONG));
        assertNull(started());
        assertFalse(prefs().getBoolean("adult", false));

        confirm(screen, "2580");
        assertTrue(prefs().getBoolean("adult", false));
        // With a password already set, the right one opens DataActivity.
        assertEquals(DataActivity.class.getName(), started().getComponent().getClassName());
    }

    static List<String> reset(GuidedStepSupportFragment screen, String password) {
        screen.findActionById(1).setEditTitle(password);
        // Action 3 is the reset action, which is only offered once a password exists.
        screen.onGuidedActionClicked(screen.findActionById(3));
        waitFor("the answer", () -> true);
        return texts(screen.requireActivity().getWindow().getDecorView());
    }

    @Test
    public void resetForgetsThePassword() {
        // Adult is on and a password is stored, so the reset has something to clear.
        prefs().edit().putString("adult_password", "2580").putBoolean("adult", true).commit();
        GuidedStepSupportFragment screen = passwordScreen();
        reset(screen, "2580");
        assertNull(prefs().getString("adult_password", null));
        assertFalse(prefs().getBoolean("adult", true));
        assertEquals(RESTART, started().getFlags() & RESTART);
        assertNull(passwordScreen().findActionById(3)); // asks for a new one
    }

    @Test
    public void resetNeedsThePassword() {
        prefs().edit().putString("adult_password", "2580").putBoolean("adult", true).commit();
        GuidedStepSupportFragment screen = passwordScreen();
        assertTrue(reset(screen, "1111").contains(WRONG));
        // An empty password changes nothing either, as the checks below show.
        reset(screen, "");
        assertEquals("2580", prefs().getString("adult_password", null));
        assertTrue(prefs().getBoolean("adult", false));
        assertNull(started());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void adultPageRowsByGenreAndACardPlays() {
        // The adult flag must be on before the home is built, or the Adult header is missing.
        prefs().edit().putBoolean("adult", true).commit();
        DataFragment browse = home(new Intent());
        // Selecting the Adult header makes the browse fragment put AdultFragment into its
        // scale_frame.
        browse.setSelectedPosition(headers(browse.getAdapter()).indexOf("Adult"));
        waitFor("adult page", () -> browse.getChildFragmentManager().findFragmentById(androidx.leanback.R.id.scale_frame) instanceof AdultFragment);
        AdultFragment page = (AdultFragment) browse.getChildFragmentManager().findFragmentById(androidx.leanback.R.id.scale_frame);
        waitFor("adult rows", () -> page.getAdapter() != null);
        assertEquals(List.of("Recently Added Adult (8)", "Myanmar (1)", "Japan (3)", "Uncensored Japan (2)", "OutDoors (3)", "Parody (2)"),
                headers(page.getAdapter()));
        assertEquals(headers(page.getAdapter()), rowsAfterTheViewIsMadeAgain(page)); // not twice over

        // Position 1 is the Myanmar row, which holds a single card.
        ListRow myanmar = (ListRow) page.getAdapter().get(1);
        ((BaseOnItemViewClickedListener<Object>) page.getOnItemViewClickedListener()).onItemClicked(null, myanmar.getAdapter().get(0), null, myanmar);
        Intent player = started();
        assertEquals(AdultPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The stream URL is built from the backend URL and the card's id, 4.
        assertEquals(StandIns.backendUrl() + "/media/adult/4/main.m3u8", player.getStringExtra("stream"));
        assertEquals("Late Night Reel 4", player.getStringExtra("match_name"));
        assertEquals("Myanmar (2024)", player.getStringExtra("server_name"));
        // Requests are cleared so the wait below only sees what the player asks for.
        StandIns.backend().clearRequests();
        Robolectric.buildActivity(AdultPlayerActivity.class, player).setup();
        // Asking for the first segment of the stream shows that the player began to play it.
        waitFor("the stream", () -> StandIns.requests().contains("local GET /media/adult/4/segment0.ts"));
    }
}
