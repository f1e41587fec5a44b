// Stand-in for the NoboButton library (com.github.nobobutton), which no registry here serves.
// Written from the app's calls only: a focusable button view with an optional icon and a text.
package com.github.nobobutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A button made of an icon and a text side by side. In XML it takes android:src (the icon) and
 * android:text; a background given in XML is kept, otherwise it gets a rounded one that lights up
 * when focused or pressed.
 */
public class NoboButton extends LinearLayout {

    // obtainStyledAttributes needs the attribute ids in ascending order.
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text};

    private final ImageView iconView;
    private final TextView textView;

    public NoboButton(Context context) {
        this(context, null);
    }

    public NoboButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoboButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setFocusable(true);
        setClickable(true);
        if (getPaddingLeft() == 0 && getPaddingTop() == 0) {
            int pad = (int) (10 * density);
            setPadding(2 * pad, pad, 2 * pad, pad);
        }
        if (getBackground() == null) {
            setBackground(newBackground(density));
        }

        iconView = new ImageView(context);
        iconView.setVisibility(View.GONE);
        addView(iconView, new LayoutParams((int) (24 * density), (int) (24 * density)));

        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16);
        textView.setDuplicateParentStateEnabled(true);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.setMarginStart((int) (8 * density));
        addView(textView, textParams);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            Drawable icon = a.getDrawable(0);
            if (icon != null) {
                iconView.setImageDrawable(icon);
                iconView.setVisibility(View.VISIBLE);
            }
            CharSequence text = a.getText(1);
            if (text != null) {
                textView.setText(text);
            }
            a.recycle();
        }
    }

    private static Drawable newBackground(float density) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, rounded(Color.parseColor("#FF1744"), density));
        states.addState(new int[]{android.R.attr.state_focused}, rounded(Color.parseColor("#FF1744"), density));
        states.addState(new int[]{}, rounded(Color.parseColor("#424242"), density));
        return states;
    }

    private static GradientDrawable rounded(int color, float density) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(6 * density);
        return shape;
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public String getText() {
        return textView.getText().toString();
    }

    /** Tints the icon with the given colour (the favourite buttons turn it red or white). */
    public void setIconColor(int color) {
        iconView.setColorFilter(color);
    }
}
