package official.msub.tvpro;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.StandIns;

/** Starts the stand-in servers, points the app at them and clears the app's preferences. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public abstract class AppTestBase {

    @BeforeClass
    public static void startStandIns() throws Exception {
        // The URLs are read only after start(), so the property setting has to follow it.
        StandIns.start();
        System.setProperty("tvpro.backend", StandIns.backendUrl());
        System.setProperty("tvpro.tmdb", StandIns.tmdbUrl());
    }

    @AfterClass
    public static void stopStandIns() {
        StandIns.stop();
    }

    @Before
    public void clearPrefs() {
        // commit rather than apply, so the preferences are empty before the test body runs.
        prefs().edit().clear().commit();
        // a device always has one; Robolectric leaves it unset
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("msub", Context.MODE_PRIVATE);
    }

    /** Stores a fresh token of the account as a login would. */
    protected static String loginAs(String email) {
        String token = StandIns.issueToken(email);
        // Written synchronously so a screen built right after sees the token.
        prefs().edit().putString("jwt", token).commit();
        return token;
    }

    /**
     * Runs the main looper, 10 ms of its clock a step, until the condition holds (network answers
     * arrive from other threads).
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The 15 s limit is on the wall clock, not the looper's, since the answers come from real
        // threads.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            // Advances the looper's clock 10 ms per step; the real sleep gives other threads time
            // to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs whatever the step that made the condition true posted, so the caller sees a settled
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews under the view, in tree order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE hides its whole subtree; empty texts are skipped too.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
