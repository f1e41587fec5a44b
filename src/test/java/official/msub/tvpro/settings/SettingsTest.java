/*
 * Holds helpers shared with other settings tests and tests the censor and adult switches. home
 * builds DataActivity and waits for its rows. started takes the next activity launched on the
 * application, so each call uses up one intent. posterColours counts the distinct colours in a
 * poster's corner, so a count of 1 means a flat, censored image. NATIVE graphics mode makes
 * Robolectric draw real bitmaps, so the pixel colours can be checked.
 */
package official.msub.tvpro.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Row;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;
import app.genres.movies.DataFragment;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;
import official.msub.tvpro.AppTestBase;
import official.msub.tvpro.R;
import official.msub.tvpro.ui.AdultPasswordActivity;
import official.msub.tvpro.item.Movie;
import official.msub.tvpro.ui.DataActivity;
import official.msub.tvpro.ui.MovieDetailActivity;
import official.msub.tvpro.ui.SettingsActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Settings: the version, the censor switch and the adult switch (job 31). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest extends AppTestBase {

    /**
     * These are the two flags a restart intent must carry. Tests mask the intent's flags with this
     * value, so extra flags don't matter.
     */
    static final int RESTART = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;

    static DataFragment home(Intent intent) {
        FragmentActivity activity = Robolectric.buildActivity(DataActivity.class, intent).setup().get();
        // The first fragment of DataActivity is the browse fragment.
        DataFragment browse = (DataFragment) activity.getSupportFragmentManager().getFragments().get(0);
        waitFor("home rows", () -> browse.getAdapter() != null);
        return browse;
    }

    static List<String> headers(ObjectAdapter rows) {
        List<String> out = new ArrayList<>();
        // Unlike the series test's headers, this one includes position 0.
        for (int i = 0; i < rows.size(); i++) out.add(((Row) rows.get(i)).getHeaderItem().getName());
        return out;
    }

    static Intent started() {
        // Robolectric removes the intent it returns, and returns null when nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Colours in the top-left 20 x 20 pixels of the card's poster, once the stand-in's image is in. */
    static int posterColours(Supplier<ImageView> find) {
        // The wait holds until the poster is a BitmapDrawable whose bitmap is as wide as the view
        // itself.
        waitFor("the poster", () -> {
            ImageView poster = find.get();
            return poster != null && poster.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) poster.getDrawable()).getBitmap().getWidth() == poster.getWidth();
        });
        Bitmap bitmap = ((BitmapDrawable) find.get().getDrawable()).getBitmap();
        Set<Integer> colours = new HashSet<>();
        // This samples 400 pixels. A flat block gives 1, and any picture gives more.
        for (int x = 0; x < 20; x++) for (int y = 0; y < 20; y++) colours.add(bitmap.getPixel(x, y));
        return colours.size();
    }

    /** The censored movie's poster on the home row (MoviePresenter) and in its detail (MovieCardPresenter). */
    static int[] censoredPosterColours(DataFragment home) {
        View root = home.requireActivity().getWindow().getDecorView();
        // The first count comes from the card on the home row.
        int card = posterColours(() -> poster(root, "Hollow Pines 3"));
        ListRow recent = (ListRow) home.getAdapter().get(0);
        Object movie = null;
        for (int i = 0; i < recent.getAdapter().size(); i++) {
            // The whole row is scanned. If the title is absent, movie stays null.
            if (((Movie) recent.getAdapter().get(i)).getMovietitle().equals("Hollow Pines 3")) movie = recent.getAdapter().get(i);
        }
        home.getOnItemViewClickedListener().onItemClicked(null, movie, null, recent);
        // The detail is built from the intent the click started, and its poster gives the second
        // count.
        FragmentActivity detail = Robolectric.buildActivity(MovieDetailActivity.class, started()).setup().get();
        return new int[] {card, posterColours(() -> detail.findViewById(R.id.detailPoster))};
    }

    /** The poster of the smallest view showing the title and a poster. */
    static ImageView poster(View view, String title) {
        // The search stops wherever the view is not a group, or lacks the title or a poster.
        if (!(view instanceof ViewGroup) || !texts(view).contains(title) || view.findViewById(R.id.poster) == null) return null;
        // It goes down to the deepest group that still holds both. This way the poster belongs to
        // the card with that title, not to a parent that holds several cards.
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            ImageView inner = poster(((ViewGroup) view).getChildAt(i), title);
            if (inner != null) return inner;
        }
        return view.findViewById(R.id.poster);
    }

    static PreferenceFragmentCompat settingsScreen(Intent intent) {
        FragmentActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        Fragment settings = activity.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        // The settings list is added as a child fragment later, so the test waits for it.
        waitFor("settings screen", () -> !settings.getChildFragmentManager().getFragments().isEmpty());
        return (PreferenceFragmentCompat) settings.getChildFragmentManager().getFragments().get(0);
    }

    static void clickSetting(PreferenceFragmentCompat screen, String title) {
        RecyclerView list = screen.getListView();
        // Only rows that have been laid out are searched, so the setting must be on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(title)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no setting " + title + " in " + texts(list));
    }

    @Test
    public void censorSwitchRestartsHomeWithClearPosters() throws Exception {
        DataFragment home = home(new Intent());
        // The uncensored movie's poster has more than one colour.
        assertTrue(posterColours(() -> poster(home.requireView(), "Golden Pagoda")) > 1);
        assertArrayEquals(new int[] {1, 1}, censoredPosterColours(home)); // censored: pixelated

        ListRow settingsRow = (ListRow) home.getAdapter().get(headers(home.getAdapter()).indexOf("Settings"));
        // The Settings row's item is the plain string "Settings".
        home.getOnItemViewClickedListener().onItemClicked(null, "Settings", null, settingsRow);
        PreferenceFragmentCompat screen = settingsScreen(started());
        String version = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo("official.msub.tvpro", 0).versionName;
        // The screen's texts in order are the title, the version with its value, then the two
        // switches.
        assertEquals(List.of("Settings", "Version", version, "Adult", "Censor"), texts(screen.requireView()));

        clickSetting(screen, "Censor");
        // Censor reads as true by default; one click stores false.
        assertFalse(prefs().getBoolean("censor", true));
        Intent restart = started();
        assertEquals(DataActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(RESTART, restart.getFlags() & RESTART);
        // The home rebuilt from the restart intent now shows the same movie unpixelated, both on
        // the card and in its detail.
        int[] clear = censoredPosterColours(home(restart));
        assertTrue(clear[0] > 1 && clear[1] > 1);
    }

    @Test
    public void adultSwitchOffRestartsHomeWithoutAdultAndOnAsksForThePassword() {
        // Adult starts on, with a password already stored.
        prefs().edit().putBoolean("adult", true).putString("adult_password", "2580").commit();
        PreferenceFragmentCompat screen = settingsScreen(new Intent());
        // Switching adult off stores false at once and restarts the home without the Adult row.
        clickSetting(screen, "Adult");
        assertFalse(prefs().getBoolean("adult", true));
        Intent restart = started();
        assertEquals(RESTART, restart.getFlags() & RESTART);
        assertFalse(headers(home(restart).getAdapter()).contains("Adult"));

        // Switching it on again opens the password screen instead of storing the value.
        clickSetting(screen, "Adult");
        assertEquals(AdultPasswordActivity.class.getName(), started().getComponent().getClassName());
        assertFalse(prefs().getBoolean("adult", true)); // stored only once the password is right
    }
}
