/*
 * Drives LoginActivity under Robolectric against the StandIns backend and checks three things:
 * what the screen shows, what it stores in prefs(), and which requests and reports the backend
 * receives. Tests that need an account log in through loginAs, build the activity with start(),
 * then wait with waitFor for the asynchronous answers before asserting. Requests are recorded as
 * strings of host, method and path, so checks match on such strings. start() clears them first, so
 * a test sees only the calls made after it. Host failures are switched on with setHostDown and
 * switched off again in finally, so later tests see a working backend.
 */
package official.msub.tvpro.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;
import official.msub.tvpro.AppTestBase;
import official.msub.tvpro.R;
import official.msub.tvpro.ui.DataActivity;
import official.msub.tvpro.ui.EmailLoginActivity;
import official.msub.tvpro.ui.LoginActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.StandIns;

/** The start screen (LoginActivity): account, server switch, "Let's go", log out, app info, connection errors. */
public class StartScreenTest extends AppTestBase {

    /**
     * The leading space lets a host name be prefixed, giving the recorded form "api.main.example
     * POST /api/pro/euser/getUserInfo".
     */
    private static final String USER_INFO = " POST /api/pro/euser/getUserInfo";

    /**
     * Clearing before the build means the assertions that follow see only this activity's calls.
     * setup() takes the activity through create, start and resume, so its views exist on return.
     */
    private static LoginActivity start() {
        StandIns.backend().clearRequests();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Returns only once the user-id field is visible, that is, once the account answer is on
     * screen, so callers can read the account views at once.
     */
    private static LoginActivity startWithAccount(String email) {
        loginAs(email);
        LoginActivity activity = start();
        waitFor("the account", () -> shown(activity, R.id.txtUserId));
        return activity;
    }

    /** The backend calls the stand-in saw (not the images). */
    private static List<String> apiRequests() {
        // Matching " /api/" with its leading space tests the path part of each recorded string,
        // never the host.
        return StandIns.requests().stream().filter(r -> r.contains(" /api/")).collect(Collectors.toList());
    }

    private static boolean shown(Activity activity, int id) {
        // Checks only the view's own flag, so a VISIBLE child inside a hidden parent still counts
        // as shown.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String label(Activity activity, int id) {
        // Takes the first text found under the view, which for a button is its label.
        return texts(activity.findViewById(id)).get(0);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted, so the caller can assert on the
        // result right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run for a while (answers that should change nothing). */
    private static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The end is wall-clock time, so the wait lasts about millis real milliseconds.
        waitFor("time", () -> System.currentTimeMillis() > end);
    }

    private static List<Dialog> showingDialogs(String title) {
        // Matches by the title text anywhere in the dialog's view tree and drops dialogs no longer
        // showing, so a dismissed dialog with the same title is not counted.
        return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing)
                .filter(d -> texts(d.getWindow().getDecorView()).contains(title)).collect(Collectors.toList());
    }

    private static Dialog waitForDialog(String title) {
        waitFor("the dialog " + title, () -> !showingDialogs(title).isEmpty());
        // The list is read again after the wait; when several dialogs match, the first in shown
        // order is returned.
        return showingDialogs(title).get(0);
    }

    private static Intent waitForStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the one-element array keeps the
        // intent seen inside the lambda instead of asking a second time.
        waitFor("a started activity", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void vipSeesIdNamePlanEndDateAndDaysLeft() {
        LoginActivity activity = startWithAccount("vip@tvpro.example");
        // The plan ends 180 days from today, in dd-MM-yyyy form, while the days-left line expects
        // 179.
        String end = LocalDate.now().plusDays(180).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        // The account panel's texts in order: user id, name, plan, end date, then the days-left
        // line.
        assertEquals(Arrays.asList("TVP10001", "Ko Aung", "Gold Member", end,
                        "Vip \u101e\u1000\u103a\u1010\u1019\u103a\u1038 \u101c\u1000\u103a\u1000\u103b\u1014\u103a\u101b\u1000\u103a - 179 \u101b\u1000\u103a"),
                texts(activity.findViewById(R.id.linearLayout)));
        assertFalse(shown(activity, R.id.btnEmailLogin));
        assertTrue(shown(activity, R.id.btnLogOut));
        assertEquals("vip", prefs().getString("vip", null));
        assertEquals("TVP10001", prefs().getString("userid", null));
        assertEquals("Gold Member", prefs().getString("plan", null));
        assertTrue(LoginActivity.Companion.isVip());
        assertTrue(LoginActivity.Companion.isLoggedIn());
        assertTrue(StandIns.requests().contains("api.main.example" + USER_INFO));
    }

    @Test
    public void memberSeesAccountWithoutVipDate() {
        // A leftover VIP flag is stored first, so the later null check proves the member answer
        // removes it.
        prefs().edit().putString("vip", "vip").commit();
        LoginActivity activity = startWithAccount("member@tvpro.example");
        assertEquals(Arrays.asList("TVP10002", "Ma Hla", "Normal Member"), texts(activity.findViewById(R.id.linearLayout)));
        // For a member both expiry views must be hidden, not merely empty.
        assertFalse(shown(activity, R.id.txtExpire));
        assertFalse(shown(activity, R.id.txtExpireDate));
        assertNull(prefs().getString("vip", null));
        assertEquals("Normal Member", prefs().getString("plan", null));
        assertFalse(LoginActivity.Companion.isVip());
    }

    @Test
    public void newUserSeesLoginButtonAndAnUpToDateAppNoUpdateDialog() {
        LoginActivity activity = start();
        waitFor("the version check", () -> StandIns.requests().contains("api.main.example GET /api/android/tv/check-version"));
        // Half a second after the version check was sent gives its answer time to raise an update
        // dialog; none may appear for an up-to-date app.
        settle(500);
        assertEquals("v2.6.0", ((TextView) activity.findViewById(R.id.txtAppVersion)).getText().toString());
        assertTrue(shown(activity, R.id.btnEmailLogin));
        assertFalse(shown(activity, R.id.linearLayout));
        assertFalse(shown(activity, R.id.btnLogOut));
        assertEquals("Api Server - Main Server", label(activity, R.id.btnServer));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Without a stored login the screen makes no user-info call.
        assertFalse(StandIns.requests().contains("api.main.example" + USER_INFO));

        click(activity, R.id.btnEmailLogin);
        assertEquals(EmailLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serverButtonCyclesFourServersAndTheNextCallGoesToTheChosenOne() {
        LoginActivity activity = startWithAccount("member@tvpro.example");
        // From Main the cycle goes Backup, Backup 2, Backup 3 and back to Main. Each click stores
        // the new host under "server" and fetches the account again from it.
        String[] hosts = {"api.backup.example", "api.mirror.example", "edge.relay.example", "api.main.example"};
        String[] labels = {"Api Server - Backup Server", "Api Server - Backup 2", "Api Server - Backup 3", "Api Server - Main Server"};
        for (int i = 0; i < hosts.length; i++) {
            // Cleared each round so the single-request check counts only the call this switch
            // made.
            StandIns.backend().clearRequests();
            click(activity, R.id.btnServer);
            assertEquals(labels[i], label(activity, R.id.btnServer));
            assertEquals(hosts[i], prefs().getString("server", null));
            String host = hosts[i];
            waitFor("the user info from " + host, () -> StandIns.requests().contains(host + USER_INFO));
            // Exactly one API call per switch: the user info from the new host and nothing else.
            assertEquals(1, apiRequests().size());
        }
        // The last switch lands on Main again; waiting for the account lets that fetch finish
        // before the next activity is built.
        waitFor("the account again", () -> shown(activity, R.id.txtUserId));

        // A new activity reads the server from prefs, so edge.relay.example shows as Backup 3 and
        // receives the first user-info call.
        prefs().edit().putString("server", "edge.relay.example").commit();
        LoginActivity next = start();
        assertEquals("Api Server - Backup 3", label(next, R.id.btnServer));
        waitFor("the user info from the relay", () -> StandIns.requests().contains("edge.relay.example" + USER_INFO));
    }

    @Test
    public void letsGoTakesAMemberStraightHome() {
        LoginActivity activity = startWithAccount("member@tvpro.example");
        click(activity, R.id.btnLetGoMovie);
        assertEquals(DataActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A member goes home at once, with no saveDevice request.
        assertTrue(StandIns.requests().stream().noneMatch(r -> r.contains("saveDevice")));
    }

    @Test
    public void letsGoSavesAVipDeviceThenGoesHome() {
        LoginActivity activity = startWithAccount("platinum@tvpro.example");
        click(activity, R.id.btnLetGoMovie);
        // The bind answer arrives asynchronously, so the started activity is waited for rather
        // than read at once.
        Intent home = waitForStarted(activity);
        assertEquals(DataActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Binding Device - "));
        // The account's device map now holds this device's id.
        assertTrue(StandIns.account("platinum@tvpro.example").devices.containsKey("a1b2c3d4e5f60718"));

        // the device is bound now: "ok" goes home without binding again
        ShadowToast.reset();
        click(activity, R.id.btnLetGoMovie);
        assertEquals(DataActivity.class.getName(), waitForStarted(activity).getComponent().getClassName());
        // Finding no Binding Device toast the second time shows no bind was attempted, and the
        // device count stays at one.
        assertNull(ShadowToast.getLatestToast());
        assertEquals(1, StandIns.account("platinum@tvpro.example").devices.size());
    }

    @Test
    public void aVipPastThePlansDeviceLimitGetsTheLimitDialog() {
        // One device already bound to the Silver account is enough to reach its plan's limit, so
        // this device is refused.
        StandIns.account("silver@tvpro.example").devices.put("f0e1d2c3b4a59687", "Living room (TV)");
        LoginActivity activity = startWithAccount("silver@tvpro.example");
        click(activity, R.id.btnLetGoMovie);
        List<String> dialog = texts(waitForDialog("Device Limit Reached !").getWindow().getDecorView());
        assertTrue(dialog.get(1).startsWith("Silver Member \u101e\u100a\u103a Device \u1010\u1005\u103a\u101c\u102f\u1036\u1038\u101e\u102c"));
        // Neither is an activity started nor is this device added.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(StandIns.account("silver@tvpro.example").devices.containsKey("a1b2c3d4e5f60718"));
    }

    @Test
    public void aDeviceBindErrorShowsItsDialogAndIsReported() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "");
        LoginActivity activity = startWithAccount("vip@tvpro.example");
        // The count is taken after the account has loaded, so only reports caused by the click are
        // looked at.
        int reports = StandIns.reports().size();
        click(activity, R.id.btnLetGoMovie);
        List<String> dialog = texts(waitForDialog("Device Bind Error !").getWindow().getDecorView());
        assertTrue(dialog.get(1).endsWith("Userid - TVP10001"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        waitFor("the report", () -> StandIns.reports().size() > reports);
        // The new report is read by the earlier count as its index, which is the first one added
        // after the click.
        assertEquals("[sendDevice] Device bind API returned result=error for TVP10001",
                StandIns.reports().get(reports).get("message").getAsString());
    }

    @Test
    public void logOutClearsTheJwtAndTheShownAccount() {
        LoginActivity activity = startWithAccount("vip@tvpro.example");
        click(activity, R.id.btnLogOut);
        // Log out removes the jwt from prefs and switches the screen back to the logged-out
        // layout.
        assertNull(prefs().getString("jwt", null));
        assertFalse(shown(activity, R.id.linearLayout));
        assertFalse(shown(activity, R.id.btnLogOut));
        assertTrue(shown(activity, R.id.btnEmailLogin));
        assertFalse(LoginActivity.Companion.isLoggedIn());
        // the code keeps userid and vip; only the jwt goes
        assertEquals("TVP10001", prefs().getString("userid", null));

        // no longer a VIP: "Let's go" binds no device
        StandIns.backend().clearRequests();
        click(activity, R.id.btnLetGoMovie);
        assertEquals(DataActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Let's go starts DataActivity without any API request, so no bind is attempted even
        // though vip stays in prefs.
        assertTrue(apiRequests().isEmpty());
    }

    @Test
    public void appInfoShowsTheVersion() {
        LoginActivity activity = start();
        click(activity, R.id.imgInfo);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The info dialog's first text is the app name followed by its version.
        assertEquals("Lumen Cinema For Android Tv & Android Box App v2.6.0", texts(dialog.getWindow().getDecorView()).get(0));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The dismissal runs only after the looper is idled, so the closed state is checked after
        // that.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backendDownShowsConnectionErrorAndSwitchServerLogsInThroughTheBackup() {
        // The main host is down for this test only; finally brings it back so other tests are
        // unaffected.
        StandIns.backend().setHostDown("api.main.example", true);
        try {
            loginAs("vip@tvpro.example");
            LoginActivity activity = start();
            Dialog dialog = waitForDialog("Connection Error");
            // Texts 2 to 4 (subList's end index is exclusive) are the three buttons, in order
            // Retry, Switch Server, Cancel.
            assertEquals(Arrays.asList("Retry", "Switch Server", "Cancel"), texts(dialog.getWindow().getDecorView()).subList(2, 5));
            assertFalse(shown(activity, R.id.linearLayout));
            // A failed user-info call leaves the jwt in place.
            assertTrue(prefs().getString("jwt", "").length() > 0);
            // the failed report of the failure (same host) reaches nobody: one dialog, nothing else
            settle(500);
            // Counts every dialog still showing, not just those titled Connection Error.
            assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());

            // btn_secondary is Switch Server: it closes the dialog, moves to the Backup host and
            // fetches the account there with the stored jwt.
            dialog.findViewById(R.id.btn_secondary).performClick();
            assertFalse(dialog.isShowing());
            assertEquals("api.backup.example", prefs().getString("server", null));
            assertEquals("Api Server - Backup Server", label(activity, R.id.btnServer));
            waitFor("the account", () -> shown(activity, R.id.txtUserId));
            assertTrue(StandIns.requests().contains("api.backup.example" + USER_INFO));
        } finally {
            StandIns.backend().setHostDown("api.main.example", false);
        }
    }

    @Test
    public void retryWhileStillDownAsksAgainAndCancelKeepsTheJwt() {
        StandIns.backend().setHostDown("api.main.example", true);
        try {
            String jwt = loginAs("member@tvpro.example");
            LoginActivity activity = start();
            Dialog first = waitForDialog("Connection Error");
            // btn_primary is Retry. While the host is still down it brings up a new Connection
            // Error dialog, a different object from the first.
            first.findViewById(R.id.btn_primary).performClick();
            assertFalse(first.isShowing());
            waitFor("a second dialog", () -> showingDialogs("Connection Error").size() == 1 && showingDialogs("Connection Error").get(0) != first);
            Dialog second = showingDialogs("Connection Error").get(0);
            // Two user-info calls to the main host: one from start and one from the retry.
            assertEquals(2, StandIns.requests().stream().filter(r -> r.equals("api.main.example" + USER_INFO)).count());

            // btn_tertiary is Cancel: it closes the dialog and shows the login button, but the
            // same jwt stays in prefs.
            second.findViewById(R.id.btn_tertiary).performClick();
            assertFalse(second.isShowing());
            assertEquals(jwt, prefs().getString("jwt", null));
            assertTrue(shown(activity, R.id.btnEmailLogin));
        } finally {
            StandIns.backend().setHostDown("api.main.example", false);
        }
    }

    @Test
    public void anUnansweredUserInfoCallEndsInOneConnectionErrorAfterTenSeconds() throws IOException {
        // The acceptor thread adds sockets while this thread reads and closes them, which the
        // copy-on-write list allows.
        List<Socket> held = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port.
        try (ServerSocket silent = new ServerSocket(0)) {
            // Accepts every connection and keeps it open without ever answering, so calls to this
            // port hang until the app gives up.
            Thread acceptor = new Thread(() -> {
                try {
                    while (true) held.add(silent.accept());
                } catch (IOException closed) {
                    // the test is over
                }
            });
            // A daemon thread cannot keep the JVM running. Closing the server socket makes accept
            // throw, which ends the loop.
            acceptor.setDaemon(true);
            acceptor.start();
            // Points the app's backend at the silent port; finally restores the StandIns URL.
            System.setProperty("tvpro.backend", "http://127.0.0.1:" + silent.getLocalPort());
            loginAs("vip@tvpro.example");
            // Taken just before start, so looper time can be measured from when the calls were
            // posted.
            long posted = SystemClock.uptimeMillis();
            LoginActivity activity = start();
            // Two held connections mean both calls are pending before looper time is moved on.
            waitFor("both calls sent", () -> held.size() >= 2);
            // Advances the main looper to 9800 ms after start; if 300 ms have already passed, it
            // idles for 9500 ms. No dialog may show yet.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(posted + 9800 - SystemClock.uptimeMillis()));
            assertTrue(showingDialogs("Connection Error").isEmpty());
            // 400 ms more reaches 10200 ms, past ten seconds, and by then exactly one dialog must
            // show.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            assertEquals(1, showingDialogs("Connection Error").size());
            // the cancelled call's late failure adds no second dialog
            settle(500);
            assertEquals(1, showingDialogs("Connection Error").size());
            // After the timeout the jwt is kept and no account is shown.
            assertTrue(prefs().getString("jwt", "").length() > 0);
            assertFalse(shown(activity, R.id.linearLayout));
        } finally {
            System.setProperty("tvpro.backend", StandIns.backendUrl());
            for (Socket s : held) s.close();
        }
    }
}
