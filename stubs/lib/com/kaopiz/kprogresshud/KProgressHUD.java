// Stand-in for the KProgressHUD library (com.kaopiz:kprogresshud), which no registry here serves.
// Written from the app's calls only: a dialog with a spinner and labels, built in code.
package com.kaopiz.kprogresshud;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A modal progress HUD: a rounded box with a spinner, a label and a details label, shown over a
 * dimmed window. Every setter returns the HUD so calls can be chained.
 */
public class KProgressHUD {

    /** The look of the progress indicator. */
    public enum Style {
        /**
         * The library also has determinate pie, annular and bar styles; this stub has only the
         * endless spinner.
         */
        SPIN_INDETERMINATE
    }

    private final Dialog dialog;
    private final GradientDrawable background;
    private final ProgressBar spinner;
    private final TextView labelView;
    private final TextView detailsView;
    private ObjectAnimator spin;
    private int animationSpeed = 1;

    private KProgressHUD(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);

        background = new GradientDrawable();
        background.setColor(Color.parseColor("#B0000000"));
        background.setCornerRadius(10 * density);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth((int) (100 * density));
        box.setBackground(background);

        spinner = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        spinner.setIndeterminate(true);
        box.addView(spinner);

        labelView = newText(context, 16);
        detailsView = newText(context, 13);
        box.addView(labelView);
        box.addView(detailsView);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0f);
        }
        dialog.setOnDismissListener(d -> stopSpin());
    }

    private static TextView newText(Context context, int sizeSp) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(sizeSp);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, (int) (8 * context.getResources().getDisplayMetrics().density), 0, 0);
        text.setVisibility(View.GONE);
        return text;
    }

    /** A new HUD for the given (activity) context; it is shown only by {@link #show()}. */
    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        // SPIN_INDETERMINATE is the only style: an endless spinner.
        spinner.setIndeterminate(true);
        return this;
    }

    /** The main text under the spinner; null or empty hides it. */
    public KProgressHUD setLabel(String label) {
        setText(labelView, label);
        return this;
    }

    /** The smaller text under the label; null or empty hides it. */
    public KProgressHUD setDetailsLabel(String detailsLabel) {
        setText(detailsView, detailsLabel);
        return this;
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Whether back or a touch outside closes the HUD. */
    public KProgressHUD setCancellable(boolean isCancellable) {
        dialog.setCancelable(isCancellable);
        dialog.setCanceledOnTouchOutside(isCancellable);
        return this;
    }

    /** Spinner speed relative to the normal one: 2 turns twice as fast. */
    public KProgressHUD setAnimationSpeed(int scale) {
        animationSpeed = Math.max(1, scale);
        return this;
    }

    /** How much the screen behind the HUD is darkened, 0 (not at all) to 1 (black). */
    public KProgressHUD setDimAmount(float dimAmount) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setDimAmount(Math.max(0f, Math.min(1f, dimAmount)));
        }
        return this;
    }

    /** The colour of the rounded box. */
    public KProgressHUD setBackgroundColor(int color) {
        background.setColor(color);
        return this;
    }

    public KProgressHUD show() {
        if (!dialog.isShowing()) {
            dialog.show();
            startSpin();
        }
        return this;
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void startSpin() {
        // The spinner turns on its own; the extra turn of the view makes a higher speed visible.
        if (animationSpeed > 1) {
            spin = ObjectAnimator.ofFloat(spinner, View.ROTATION, 0f, 360f);
            spin.setDuration(1000L / (animationSpeed - 1));
            spin.setRepeatCount(ValueAnimator.INFINITE);
            spin.setInterpolator(new LinearInterpolator());
            spin.start();
        }
    }

    private void stopSpin() {
        if (spin != null) {
            spin.cancel();
            spin = null;
        }
    }
}
