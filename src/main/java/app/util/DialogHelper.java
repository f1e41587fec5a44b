/*
 * Builds and shows modal alert dialogs that share one look: a custom title view and message view
 * in the app font, the alert-dialog theme, no dismissal by back press or outside touch, and a
 * fixed window background applied after showing. Each show method wires its buttons to the static
 * click handlers at the end of the companion, which start an activity, dismiss, finish the
 * activity, or pass an APK address to ApkUpdater. The session-expired dialog first clears the
 * stored login keys and the LoginActivity logged-in flag, so the saved login state is already
 * reset by the time the prompt appears.
 */
package app.util;

import androidx.core.content.res.ResourcesCompat;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import official.msub.tvpro.AppResources.FontIds;
import official.msub.tvpro.AppResources.ThemeIds;
import official.msub.tvpro.ui.EmailLoginActivity;
import official.msub.tvpro.ui.LoginActivity;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class DialogHelper {
    public static final int        $stable = 0;
    @NotNull
    public static final Companion  Companion = new Companion(null);

    // Static forms of the companion's members (what @JvmStatic gives), for Kotlin callers.
    public static void showUpdateDialog(Context context, String title, String message, boolean forceExit, String apkUrl, boolean containUpdate) {
        Companion.showUpdateDialog(context, title, message, forceExit, apkUrl, containUpdate);
    }

    public static void showMessageDialog(Context context, String title, String message) {
        Companion.showMessageDialog(context, title, message);
    }

    public static void showWarningDialog(Context context, String title, String message) {
        Companion.showWarningDialog(context, title, message);
    }

    public static void showSessionExpired(Context context) {
        Companion.showSessionExpired(context);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The two flags choose the buttons: containUpdate adds an Install button, and forceExit
         * turns the other button from Close into Exit, which also finishes the hosting activity.
         * With containUpdate false and forceExit true, the only choice left is to leave the
         * activity.
         */
        public final void showUpdateDialog(@Nullable Context       context,
                                    @Nullable String        title,
                                    @Nullable String        message,
                                              boolean       forceExit,
                                    @NotNull  String        apkUrl,
                                              boolean       containUpdate) {
            // apkUrl must be non-null even when containUpdate is false and no Install button is
            // added; a null value throws here before any view is built.
            Intrinsics.checkNotNullParameter(apkUrl, "apkUrl");
            // Alert Dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(context, ThemeIds.ALERT_DIALOG);
            // Title
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(20);
            titleView.setTextColor(Color.WHITE);
            titleView.setPadding(20, 20, 20, 0);
            // context is declared nullable, but this check throws NullPointerException on null,
            // because the font lookup below needs a real context.
            Intrinsics.checkNotNull(context);
            Typeface font = ResourcesCompat.getFont(context, FontIds.FONT);
            titleView.setTypeface(font);
            // Message
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextSize(16);
            messageView.setTextColor(Color.WHITE);
            messageView.setPadding(20, 20, 20, 20);
            messageView.setTypeface(ResourcesCompat.getFont(context, FontIds.FONT));
            builder.setCustomTitle(titleView);
            builder.setView(messageView);
            // Since back and outside taps can't close the dialog, the buttons are the only way
            // out, and a negative button is always added below.
            builder.setCancelable(false);
            // Dialog Event
            if (containUpdate)
                builder.setPositiveButton("Install", (dialog, which) -> installApk(context, apkUrl, dialog, which));
            if (!forceExit) builder.setNegativeButton("Close", (dialog, which) -> closeDialog(dialog, which));
            else builder.setNegativeButton("Exit", (dialog, which) -> exitApp(context, dialog, which));
            Dialog dialog = builder.create();
            dialog.show();
            Window window = dialog.getWindow();
            // The background is set after show(), so it replaces whatever window background the
            // theme gave the dialog.
            if (window != null)
                window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#19232d")));
        }
        /**
         * Same layout as the update dialog, but the single Close button opens LoginActivity
         * instead of only dismissing.
         */
        public final void showMessageDialog(@Nullable Context context, @Nullable String title, @Nullable String message) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, ThemeIds.ALERT_DIALOG);
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(20);
            titleView.setTextColor(Color.WHITE);
            titleView.setPadding(20, 20, 20, 0);
            // As in showUpdateDialog, a null context fails at this check.
            Intrinsics.checkNotNull(context);
            Typeface font = ResourcesCompat.getFont(context, FontIds.FONT);
            titleView.setTypeface(font);
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextSize(16);
            messageView.setTextColor(Color.WHITE);
            messageView.setPadding(20, 20, 20, 20);
            messageView.setTypeface(ResourcesCompat.getFont(context, FontIds.FONT));
            builder.setCustomTitle(titleView);
            builder.setView(messageView);
            builder.setCancelable(false);
            // The login screen is started with a plain intent and no flags, so the activities
            // already open stay on the back stack behind it.
            builder.setNegativeButton("Close", (d, w) -> startLoginActivity(context, d, w));
            Dialog dialog = builder.create();
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null)
                window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#19232d")));
        }
        /**
         * Same as showMessageDialog except that Close only dismisses the dialog and starts
         * nothing.
         */
        public final void showWarningDialog(@Nullable Context context, @Nullable String title, @Nullable String message) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, ThemeIds.ALERT_DIALOG);
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(20);
            titleView.setTextColor(Color.WHITE);
            titleView.setPadding(20, 20, 20, 0);
            Intrinsics.checkNotNull(context);
            Typeface font = ResourcesCompat.getFont(context, FontIds.FONT);
            titleView.setTypeface(font);
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextSize(16);
            messageView.setTextColor(Color.WHITE);
            messageView.setPadding(20, 20, 20, 20);
            messageView.setTypeface(ResourcesCompat.getFont(context, FontIds.FONT));
            builder.setCustomTitle(titleView);
            builder.setView(messageView);
            builder.setCancelable(false);
            // Close calls dismissDialog, so the user stays on the current screen.
            builder.setNegativeButton("Close", (d, w) -> dismissDialog(d, w));
            Dialog dialog = builder.create();
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null)
                window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#19232d")));
        }
        /**
         * The stored session is wiped before anything is shown, so the saved login state is
         * already reset whichever way the user leaves.
         */
        public final void showSessionExpired(@NotNull Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // This is the same "msub" preferences file that SaveResumeHelper reads the jwt token
            // from. After these removals its later reads get null.
            SharedPreferences preferences = context.getSharedPreferences("msub", Context.MODE_PRIVATE);
            preferences.edit().remove("jwt").remove("userid").remove("plan").remove("vip").apply();
            // Clears the in-memory logged-in flag kept by LoginActivity as well as the stored
            // keys, so both agree.
            LoginActivity.Companion.setLoggedIn(false);

            AlertDialog.Builder builder = new AlertDialog.Builder(context, ThemeIds.ALERT_DIALOG);
            // Title
            TextView titleView = new TextView(context);
            titleView.setText("Session Expired");
            titleView.setTextSize(20);
            titleView.setTextColor(Color.WHITE);
            titleView.setPadding(20, 20, 20, 0);
            Typeface font = ResourcesCompat.getFont(context, FontIds.FONT);
            titleView.setTypeface(font);
            // Message
            TextView messageView = new TextView(context);
            // The message is a fixed Unicode-escaped string, not a parameter.
            messageView.setText("Login \u101e\u1000\u103a\u1010\u1019\u103a\u1038\u1000\u102f\u1014\u103a\u101e\u103d\u102c\u1038\u1015\u102b\u1015\u103c\u102e\u104b Movie \u1006\u1000\u103a\u1000\u103c\u100a\u1037\u103a\u101b\u1014\u103a Login \u1015\u103c\u1014\u103a\u101d\u1004\u103a\u1015\u1031\u1038\u1015\u102b\u104b");
            messageView.setTextSize(16);
            messageView.setTextColor(Color.WHITE);
            messageView.setPadding(20, 20, 20, 20);
            messageView.setTypeface(ResourcesCompat.getFont(context, FontIds.FONT));
            builder.setCustomTitle(titleView);
            builder.setView(messageView);
            builder.setCancelable(false);
            // The only button leads to the email login, and cancel is disabled, so the user can't
            // stay on the expired session from this dialog.
            builder.setPositiveButton("Login Again", (dialog, which) -> startEmailLogin(context, dialog, which));
            AlertDialog dialog = builder.create();
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#19232d")));
            }
            // AlertDialog creates its buttons when shown, so the button is looked up after show().
            // Requesting focus puts key-driven navigation on Login Again straight away.
            View positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            if (positiveButton != null) positiveButton.requestFocus();
        }
        /**
         * The dialog and which arguments are unused; they exist so the method matches
         * DialogInterface.OnClickListener.
         */
        public static final void startLoginActivity(Context context, DialogInterface dialog, int which) {
            Intent i = new Intent(context, LoginActivity.class);
            context.startActivity(i);
        }
        public static final void dismissDialog(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
        public static final void startEmailLogin(@NotNull Context context, DialogInterface dialog, int which) {
            Intrinsics.checkNotNullParameter(context, "$context");
            Intent intent = new Intent(context, EmailLoginActivity.class);
            // CLEAR_TASK with NEW_TASK empties the target task before EmailLoginActivity starts,
            // so back can't return to screens from the expired session. NEW_TASK also lets a
            // non-activity context start it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        /**
         * Hands the context and URL to ApkUpdater's download method; the click handler does
         * nothing else with the dialog.
         */
        public static final void installApk(Context context, @NotNull String apkUrl, DialogInterface dialog, int which) {
            Intrinsics.checkNotNullParameter(apkUrl, "$apkUrl");
            ApkUpdater.Companion.downloadApk(context, apkUrl);
        }
        public static final void closeDialog(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
        /**
         * The dialog is dismissed first, then the activity is finished only when the context is an
         * Activity. With any other context the dialog closes and nothing exits.
         */
        public static final void exitApp(Context context, DialogInterface dialog, int which) {
            dialog.dismiss();
            Activity activity = (context instanceof Activity) ? (Activity) context : null;
            if (activity != null) activity.finish();
        }
    }
}
