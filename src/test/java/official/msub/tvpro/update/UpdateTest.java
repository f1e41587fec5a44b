/*
 * Checks the update flow that LoginActivity starts from its version check, with the StandIns
 * backend offering 2.7.0 while the app is 2.6.0. Each test builds the activity, waits for the
 * update dialog and clicks one of its buttons. runFor advances the main looper so download
 * progress and the delayed finish can run. latestAgain resets the offered versions and the
 * download host after each test, so other tests see an up-to-date app.
 */
package official.msub.tvpro.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import official.msub.tvpro.AppTestBase;
import official.msub.tvpro.ui.LoginActivity;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import standin.StandIns;

/** The app update offered by the start screen's version check (DialogHelper.showUpdateDialog, ApkUpdater). */
public class UpdateTest extends AppTestBase {

    /**
     * Expected as the update dialog's second text.
     */
    private static final String NOTES = "Faster start, new Football Replay page, bug fixes.";

    @After
    public void latestAgain() {
        // 2.6.0 equals the installed version, so the default setup offers no update.
        StandIns.backend().setVersions("2.6.0", "2.0.0");
        StandIns.backend().setHostDown("local", false);
    }

    private static AlertDialog updateDialog(LoginActivity activity) {
        // The latest alert dialog is taken as the update dialog, since it is the first dialog the
        // start screen raises here.
        waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void runFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void anOldVersionDownloadsTheUpdateWithProgressAndEndsAtTheInstallIntent() throws Exception {
        // The first argument is the offered version and the second is the lowest allowed. The
        // installed 2.6.0 is not below 2.0.0, so this update is optional and has a Close button.
        StandIns.backend().setVersions("2.7.0", "2.0.0");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AlertDialog dialog = updateDialog(activity);
        List<String> shown = texts(dialog.getWindow().getDecorView());
        assertTrue(shown.get(0).startsWith("Update v2.7.0 \u1011\u103d\u1000\u103a\u1014\u1031\u1015\u102b\u1015\u102e"));
        assertEquals(NOTES, shown.get(1));
        assertEquals("Close", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Install starts the download under a ProgressDialog, which becomes the latest alert
        // dialog.
        ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Downloading Update", shadowOf(progress).getTitle().toString());
        Intent install = null;
        // Runs the looper 10 ms at a time for up to 15 seconds of real time until the install
        // intent appears, since the download completes in real time.
        long end = System.currentTimeMillis() + 15000;
        while (install == null && System.currentTimeMillis() < end) {
            runFor(10);
            install = shadowOf(activity).getNextStartedActivity();
        }
        // One more step lets the progress dialog close after the intent was sent.
        runFor(10);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The apk is handed over as a content URI with read permission granted, together with a
        // new-task flag.
        assertEquals("content://official.msub.tvpro.provider/downloads/update.apk", install.getData().toString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags());
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        File apk = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        // The saved file must match byte for byte what the backend serves for 2.7.0.
        try (InputStream served = new URL(StandIns.backendUrl() + "/files/tvpro-2.7.0.apk").openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
        runFor(2000);
        // The activity finishes within two seconds of the install intent.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDownloadThatCannotBeSavedShowsTheErrorAndClosesTheApp() {
        StandIns.backend().setVersions("2.7.0", "2.0.0");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AlertDialog dialog = updateDialog(activity);
        // a folder where the file goes: the copy fails as on a full or failing disk
        assertTrue(new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk").mkdirs());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the download error", () -> texts(activity.getWindow().getDecorView())
                .contains("Update Apk Download \u1006\u103d\u1032\u1001\u103c\u1004\u103a\u1038\u1019\u1021\u1031\u102c\u1004\u103a\u1019\u103c\u1004\u103a\u1015\u102b"));
        // No install intent is sent, the progress dialog is closed, and the app finishes within
        // two seconds of the error.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        runFor(2000);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aForcedUpdateCannotBeSkipped() {
        // A lowest allowed version of 2.6.5 is above the installed 2.6.0, so the update is forced:
        // Install and Exit buttons, not cancelable.
        StandIns.backend().setVersions("2.7.0", "2.6.5");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AlertDialog dialog = updateDialog(activity);
        assertTrue(texts(dialog.getWindow().getDecorView()).get(0).startsWith("Update v2.7.0 \u1000\u102d\u102f\u1019\u1016\u103c\u1005\u103a\u1019\u1014\u1031"));
        assertEquals("Install", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Exit", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        // Back is ignored because the dialog is not cancelable.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        runFor(10);
        assertFalse(dialog.isShowing());
        // Exit closes the dialog and finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedDownloadShowsTheErrorAndClosesTheApp() {
        StandIns.backend().setVersions("2.7.0", "2.0.0");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AlertDialog dialog = updateDialog(activity);
        // The download host goes down only after the dialog came up, so the version check itself
        // still succeeded.
        StandIns.backend().setHostDown("local", true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the download error", () -> texts(activity.getWindow().getDecorView())
                .contains("Update Apk Download \u1006\u103d\u1032\u1001\u103c\u1004\u103a\u1038\u1019\u1021\u1031\u102c\u1004\u103a\u1019\u103c\u1004\u103a\u1015\u102b"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        runFor(2000);
        assertTrue(activity.isFinishing());
    }
}
