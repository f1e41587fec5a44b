// Stand-in for the FancyToast library (com.shashank.sony.fancytoastlib), which no registry here
// serves. Written from the app's calls only: a Toast whose view is coloured by the toast type.
package com.shashank.sony.fancytoastlib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Coloured toasts. The type picks the background colour; the last argument of makeText adds the
 * app's icon in front of the message.
 */
public class FancyToast {

    /**
     * A toast (not yet shown) with the message on the colour of the type.
     *
     * @param duration Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1)
     * @param type 1 success, 2 warning, 3 error, 4 info, 5 default, 6 confusing
     * @param androidIcon whether the app's icon stands in front of the message
     */
    public static Toast makeText(Context context, String message, int duration, int type, boolean androidIcon) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);

        GradientDrawable background = new GradientDrawable();
        background.setColor(colorOf(type));
        background.setCornerRadius(8 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(2 * pad, pad, 2 * pad, pad);
        layout.setBackground(background);

        if (androidIcon) {
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(context.getApplicationInfo().loadIcon(context.getPackageManager()));
            int size = (int) (24 * density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMarginEnd(pad);
            layout.addView(icon, params);
        }

        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setTextSize(15);
        layout.addView(text);

        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(layout);
        return toast;
    }

    private static int colorOf(int type) {
        switch (type) {
            case 1: // success
                return Color.parseColor("#388E3C");
            case 2: // warning
                return Color.parseColor("#F57C00");
            case 3: // error
                return Color.parseColor("#D32F2F");
            case 4: // info
                return Color.parseColor("#1976D2");
            case 6: // confusing
                return Color.parseColor("#7B1FA2");
            default:
                return Color.parseColor("#353A3E");
        }
    }
}
