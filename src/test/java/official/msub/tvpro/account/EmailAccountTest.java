/*
 * Drives the email login and registration screens under Robolectric against the backend StandIns
 * serves. The tests fill the EditTexts, click the buttons, and read back dialog texts, started
 * intents, stored preferences and the request log. Local field checks must refuse before any /api/
 * request is logged. Accepted logins must store a jwt and return to LoginActivity, which then
 * shows the account. Helpers idle the main looper after a click, and use waitFor where an answer
 * comes from the network thread.
 */
package official.msub.tvpro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import java.util.Arrays;
import java.util.List;
import official.msub.tvpro.AppTestBase;
import official.msub.tvpro.R;
import official.msub.tvpro.ui.EmailLoginActivity;
import official.msub.tvpro.ui.EmailRegisterActivity;
import official.msub.tvpro.ui.LoginActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import standin.StandIns;

/** EmailLoginActivity and EmailRegisterActivity: field checks, login and registration through the stand-in. */
public class EmailAccountTest extends AppTestBase {

    private static final String FIELDS = "Email \u1014\u1032\u1037 Password \u1000\u102d\u102f\u101e\u1031\u1001\u103b\u102c\u101c\u1031\u1038\u101b\u1031\u1038\u1015\u1031\u1038\u1015\u102b . . .";
    private static final String WRONG = "Email \u101e\u102d\u102f\u1037\u1019\u101f\u102f\u1010\u103a Password \u1019\u103e\u102c\u1038\u1014\u1031\u1015\u102b\u101e\u100a\u103a . . .";

    /** Types the email and password and presses Login; returns the screen. */
    private static EmailLoginActivity logIn(String email, String password) {
        EmailLoginActivity screen = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edt_email)).setText(email);
        ((EditText) screen.findViewById(R.id.edt_password)).setText(password);
        screen.findViewById(R.id.btn_login).performClick();
        // Idling once runs everything the click posted, so a dialog raised by the local field
        // checks is already up on return; network answers still need waitFor.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static Intent waitForStarted(Activity activity) {
        // A one-slot array lets the lambda keep the intent it polled. getNextStartedActivity
        // removes the intent from the queue, so a second call would not see it.
        Intent[] next = new Intent[1];
        waitFor("a started activity", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the start screen with the intent given and returns the account texts it shows. */
    private static List<String> accountShown(Intent intent) {
        LoginActivity start = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // The user id view being shown marks that the account has been loaded and filled in.
        waitFor("the account", () -> start.findViewById(R.id.txtUserId).isShown());
        return texts(start.findViewById(R.id.linearLayout));
    }

    /**
     * Reads the most recent AlertDialog; callers use it only after a click that raised one.
     */
    private static List<String> latestDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return texts(dialog.getWindow().getDecorView());
    }

    @Test
    public void theRightEmailAndPasswordLogInAndTheStartScreenShowsTheAccount() {
        // Spaces around the email and password still log in, so the screen must trim both before
        // sending.
        EmailLoginActivity screen = logIn(" member@tvpro.example", "member123 ");
        Intent back = waitForStarted(screen);
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(StandIns.requests().contains("api.main.example POST /api/pro/login"));
        // A jwt has three dot-separated parts, so three pieces after splitting shows a token, not
        // some other value, was stored.
        assertTrue(prefs().getString("jwt", "").split("\\.").length == 3);
        assertEquals(Arrays.asList("TVP10002", "Ma Hla", "Normal Member"), accountShown(back));
    }

    @Test
    public void emptyFieldsAndAMalformedEmailAreRefusedWithoutARequest() {
        // Clearing the log first means only requests made by this test count in the check at the
        // end.
        StandIns.backend().clearRequests();
        logIn("", "member123");
        assertEquals(Arrays.asList("Error !", FIELDS, "Close"), latestDialog());
        // An email without an @ gets the same message as empty fields.
        logIn("member.tvpro.example", "member123");
        assertEquals(Arrays.asList("Error !", FIELDS, "Close"), latestDialog());
        assertTrue(StandIns.requests().stream().noneMatch(r -> r.contains(" /api/")));
    }

    @Test
    public void aWrongPasswordIsRefused() {
        EmailLoginActivity screen = logIn("member@tvpro.example", "member124");
        waitFor("the answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(Arrays.asList("Error !", WRONG, "Close"), latestDialog());
        // A refused login stores no token and starts no screen.
        assertNull(prefs().getString("jwt", null));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theRegisterButtonOpensRegistration() {
        EmailLoginActivity screen = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
        screen.findViewById(R.id.btn_register).performClick();
        assertEquals(EmailRegisterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private static EmailRegisterActivity register(String name, String email, String password, String confirm) {
        EmailRegisterActivity screen = Robolectric.buildActivity(EmailRegisterActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.txt_user_name)).setText(name);
        ((EditText) screen.findViewById(R.id.txt_email)).setText(email);
        ((EditText) screen.findViewById(R.id.txt_password)).setText(password);
        ((EditText) screen.findViewById(R.id.txt_password_confirm)).setText(confirm);
        screen.findViewById(R.id.btn_register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * Waits because a registration answer comes from the network; field-check dialogs are already
     * up when this is called.
     */
    private static List<String> answer() {
        waitFor("the answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
    }

    @Test
    public void aNewEmailRegistersAndThenLogsIn() {
        EmailRegisterActivity screen = register("Thiri", "thiri@mail.example", "thiri789", "thiri789");
        assertEquals(Arrays.asList(
                "\u1021\u1000\u1031\u102c\u1004\u1037\u103a\u1016\u103d\u1004\u1037\u103a\u1001\u103c\u1004\u103a\u1038\u1021\u1031\u102c\u1004\u103a\u1019\u103c\u1004\u103a\u1015\u102b\u101e\u100a\u103a !",
                " \u101a\u1001\u102f Email Password \u1000\u102d\u102f\u101e\u102f\u1036\u1038\u1015\u102e\u1038 Login \u101d\u1004\u103a\u101c\u102d\u102f\u1000\u103a\u1015\u102b. . .",
                "Close"), answer());
        // Pressing the negative button of the success dialog starts LoginActivity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        EmailLoginActivity login = logIn("thiri@mail.example", "thiri789");
        List<String> account = accountShown(waitForStarted(login));
        // The first shown text is the account id (TVP10002 in the first test), which the backend
        // assigns and the test cannot know, so only name and plan are compared.
        assertEquals(Arrays.asList("Thiri", "Normal Member"), account.subList(1, 3));
    }

    @Test
    public void anEmailAlreadyHeldIsRefused() {
        register("Ko Aung", "vip@tvpro.example", "other123", "other123");
        assertEquals(Arrays.asList("Error !",
                "\u101a\u1001\u102f Email \u101e\u100a\u103a Email \u1021\u1000\u1031\u102c\u1004\u1037\u103a\u1016\u103d\u1004\u1037\u103a\u1015\u102e\u1038\u101e\u102c\u1038\u1016\u103c\u1005\u103a\u1014\u1031\u1015\u102b\u101e\u100a\u103a . . .",
                "Close"), answer());
        // The refusal leaves the existing account's stored name unchanged.
        assertEquals("Ko Aung", StandIns.account("vip@tvpro.example").name);
    }

    @Test
    public void theFieldChecksRefuseInOrderWithoutARequest() {
        StandIns.backend().clearRequests();
        // Each call fails one check and passes the ones before it, so the messages show the
        // checks' order: user name, then email, then matching passwords.
        register("", "new@mail.example", "pass1234", "pass1234");
        // answer() finds the dialog this call raised, since register's idle already showed it;
        // item 1 is the message between title and Close.
        assertEquals("Username \u101b\u1031\u1038\u1015\u1031\u1038\u1015\u102b\u101b\u1014\u103a", answer().get(1));
        // An address whose domain part has no dot is refused as an email.
        register("New", "new@mail", "pass1234", "pass1234");
        assertEquals("Email \u101e\u1031\u1001\u103b\u102c\u101b\u1031\u1038\u1015\u1031\u1038\u1015\u102b\u101b\u1014\u103a", answer().get(1));
        register("New", "new@mail.example", "pass1234", "pass1243");
        assertEquals("Password \u1014\u1032\u1037 Password Confirm \u1019\u1010\u1030\u1015\u102b", answer().get(1));
        assertTrue(StandIns.requests().stream().noneMatch(r -> r.contains(" /api/")));
    }
}
