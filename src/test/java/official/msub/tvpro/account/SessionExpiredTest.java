/*
 * Checks what happens when a stored token the backend has revoked is met while asking for a movie
 * link. The app must clear the saved account, reset the logged-in flag and show the Session
 * Expired dialog. On the dialog's positive button it must restart at EmailLoginActivity in a
 * cleared task.
 */
package official.msub.tvpro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import androidx.leanback.app.GuidedStepSupportFragment;
import official.msub.tvpro.AppTestBase;
import official.msub.tvpro.ui.EmailLoginActivity;
import official.msub.tvpro.ui.LoginActivity;
import official.msub.tvpro.ui.QualitySelectionActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import standin.StandIns;

/** A stored jwt the backend no longer knows ends in DialogHelper.showSessionExpired. */
public class SessionExpiredTest extends AppTestBase {

    @Test
    public void aRevokedTokenClearsTheAccountAndLeadsToLogin() {
        String jwt = loginAs("vip@tvpro.example");
        // Fills the account keys a login leaves, so the test can see each of them removed.
        prefs().edit().putString("userid", "TVP10001").putString("plan", "Gold Member").putString("vip", "vip").commit();
        LoginActivity.Companion.setLoggedIn(true);
        // The token stays in the preferences but the backend now refuses it, which is the state a
        // session expiry starts from.
        StandIns.revokeToken(jwt);

        // the quality choice, opened as a movie card opens it (MovieCardPresenter.openQualitySelection)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QualitySelectionActivity.class)
                .putExtra("title", "Iron Monsoon").putExtra("year", "2024").putExtra("quality", "1080p Blu-ray")
                .putExtra("hqName", "HQ 1080p (10 bit)").putExtra("jwt", jwt).putExtra("id", 101).putExtra("audio", "AAC 2.0");
        QualitySelectionActivity screen = Robolectric.buildActivity(QualitySelectionActivity.class, intent).setup().get();
        GuidedStepSupportFragment step = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(screen.getSupportFragmentManager());
        // Clicks the first action of the guided step, which sends the link request that meets the
        // refused token.
        step.onGuidedActionClicked(step.getActions().get(0));
        waitFor("the session-expired dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Session Expired", texts(dialog.getWindow().getDecorView()).get(0));
        assertNull(prefs().getString("jwt", null));
        assertNull(prefs().getString("userid", null));
        assertNull(prefs().getString("plan", null));
        assertNull(prefs().getString("vip", null));
        assertFalse(LoginActivity.Companion.isLoggedIn());
        // The request log shows the refusal came from the link endpoint, not from a check made
        // before sending.
        assertTrue(StandIns.requests().contains("api.main.example POST /api/pro/tv/get/movie/link"));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(EmailLoginActivity.class.getName(), login.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking keeps only the three flags, so other flags on the intent do not fail the check,
        // while each of the three must be set.
        assertEquals(flags, login.getFlags() & flags);
    }
}
