/*
 * Runs the app's start screen by hand. It optionally stores a login token for an account named by
 * a system property, then builds LoginActivity and lets the main looper run for about three
 * seconds. Finally it prints the window's texts and those of any showing dialogs, and saves a PNG
 * of the window.
 */
package official.msub.tvpro;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import official.msub.tvpro.ui.LoginActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command (not part of the test suite): starts the stand-ins, launches the
 * manifest's launcher activity under Robolectric, prints the texts on screen and writes a screenshot.
 * -Dlaunch.email=ACCOUNT logs that stand-in account in first.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends AppTestBase {

    @Test
    public void launch() throws Exception {
        String email = System.getProperty("launch.email", "");
        // An empty property, the default, leaves the preferences as clearPrefs left them, so the
        // screen opens logged out.
        if (!email.isEmpty()) loginAs(email);
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        long settle = System.currentTimeMillis() + 3000;
        // The condition depends only on the clock, so waitFor simply keeps the main looper
        // stepping for three seconds while network answers arrive.
        waitFor("the start screen", () -> System.currentTimeMillis() > settle);
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : texts(root)) System.out.println(text);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) continue;
            System.out.println("== dialog");
            for (String text : texts(dialog.getWindow().getDecorView())) System.out.println(text);
        }
        System.out.println("== screenshot: " + shoot(root, "launch").getPath());
    }

    static File shoot(View root, String name) throws Exception {
        // Uses the decor view's laid-out size; the NATIVE graphics mode makes draw paint actual
        // pixels into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory; mkdirs creates the folder when absent, and each run
        // overwrites the file of that name.
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
