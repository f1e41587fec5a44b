/*
 * Checks the JSON error report that reaches the StandIns backend when the start screen's user-info
 * call fails. It covers which account fields come from the jwt's claims and which come from prefs.
 */
package official.msub.tvpro.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import official.msub.tvpro.AppTestBase;
import official.msub.tvpro.ui.LoginActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import standin.StandIns;

/** ErrorReporter's reports reach the stand-in's tv/log-error. */
public class ErrorReportTest extends AppTestBase {

    /**
     * Takes the count before building LoginActivity and returns the first report added after it,
     * so earlier reports are skipped.
     */
    private static JsonObject reportAfterStart() {
        int before = StandIns.reports().size();
        Robolectric.buildActivity(LoginActivity.class).setup();
        waitFor("the report", () -> StandIns.reports().size() > before);
        return StandIns.reports().get(before);
    }

    @Test
    public void aFailedUserInfoCallLeavesAReportWithTheJwtClaims() {
        String jwt = loginAs("vip@tvpro.example");
        // A revoked token makes the user-info call answer HTTP 401, and the report message quotes
        // that status and body.
        StandIns.revokeToken(jwt);
        JsonObject report = reportAfterStart();
        assertEquals("[getEUserInfo] HTTP 401: {\"success\":false,\"message\":\"Unauthenticated.\"}", report.get("message").getAsString());
        assertTrue(report.get("device_info").getAsString().startsWith("Device Info: "));
        assertFalse(report.has("stack_trace"));
        // user_id and email come from the claims of the jwt loginAs returned.
        assertEquals("TVP10001", report.get("user_id").getAsString());
        assertEquals("vip@tvpro.example", report.get("email").getAsString());
        assertEquals("Email: vip@tvpro.example", report.get("account_info").getAsString());
        assertEquals("2.6.0", report.get("app_version").getAsString());
        // An ISO-8601 time with seconds, ending in Z or an offset such as +06:30.
        assertTrue(report.get("timestamp").getAsString().matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d(Z|[+-]\\d\\d:\\d\\d)"));
        // reporting is silent
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aTokenWithoutClaimsFallsBackToAnEmailUserid() {
        // This jwt yields no claims, so user_id is left out and the email is taken from the userid
        // pref; account_info then lists the plan pref as well.
        prefs().edit().putString("jwt", "not-a-jwt").putString("userid", "someone@mail.example").putString("plan", "Silver Member").commit();
        JsonObject report = reportAfterStart();
        assertFalse(report.has("user_id"));
        assertEquals("someone@mail.example", report.get("email").getAsString());
        assertEquals("Email: someone@mail.example, Plan: Silver Member", report.get("account_info").getAsString());
    }
}
