/*
 * Inflates one layout and collects its LinearLayout root, two buttons and a text view into final
 * fields that callers read directly. The one-argument inflate forwards to the three-argument one
 * with no parent. That one inflates the view detached, adds it to the parent only when asked, then
 * passes it to bind. bind resolves each child in a fixed order and throws on the first one it
 * cannot find, so an instance it returns never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import official.msub.tvpro.AppResources;

public final class ButtonPairAltTextBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final Button firstButton;
    @NonNull public final Button secondButton;
    @NonNull public final TextView titleText;

    public ButtonPairAltTextBinding(@NonNull LinearLayout root, @NonNull Button firstButton, @NonNull Button secondButton, @NonNull TextView titleText) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.titleText = titleText;
    }

    @NonNull @Override public LinearLayout getRoot() { return root; }

    @NonNull public static ButtonPairAltTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull public static ButtonPairAltTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build fitting layout parameters. The false
        // flag makes the call return the inflated view itself rather than the parent.
        View root = inflater.inflate(AppResources.LayoutIds.buttonPairAlt, parent, false);
        // With attachToParent true and a null parent this throws NullPointerException, so callers
        // that attach must supply a parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull public static ButtonPairAltTextBinding bind(@NonNull View rootView) {
        int id;
        id = AppResources.ViewIds.firstButton;
        Button firstButton = ViewBindings.findChildViewById(rootView, id);
        if (firstButton == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        // The second button uses the secondButtonAlt id, while ButtonPairTextBinding looks up
        // secondButton. The firstButton id is the same in both.
        id = AppResources.ViewIds.secondButtonAlt;
        Button secondButton = ViewBindings.findChildViewById(rootView, id);
        if (secondButton == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = AppResources.ViewIds.titleTextAlt;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        return new ButtonPairAltTextBinding((LinearLayout) rootView, firstButton, secondButton, titleText);
    }
}
