/*
 * Follows the same inflate-then-bind flow as ButtonPairAltTextBinding, but for its own layout and
 * with the plain secondButton and titleText ids. inflate builds the view detached, attaches it
 * only on request, and then bind fills the four final fields or throws. A view that was already
 * inflated elsewhere can be passed to bind directly.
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

public final class ButtonPairTextBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final Button firstButton;
    @NonNull public final Button secondButton;
    @NonNull public final TextView titleText;

    public ButtonPairTextBinding(@NonNull LinearLayout root, @NonNull Button firstButton, @NonNull Button secondButton, @NonNull TextView titleText) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.titleText = titleText;
    }

    @NonNull @Override public LinearLayout getRoot() { return root; }

    @NonNull public static ButtonPairTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull public static ButtonPairTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag keeps the returned value the inflated root rather than the parent, and
        // bind needs that root. The parent, if any, only supplies layout parameters.
        View root = inflater.inflate(AppResources.LayoutIds.buttonPairText, parent, false);
        // A null parent with attachToParent true throws NullPointerException at this call.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull public static ButtonPairTextBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order. If several views are missing, only the first missing id is
        // reported in the exception message, which getResourceName builds from the root's
        // resources.
        id = AppResources.ViewIds.firstButton;
        Button firstButton = ViewBindings.findChildViewById(rootView, id);
        if (firstButton == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = AppResources.ViewIds.secondButton;
        Button secondButton = ViewBindings.findChildViewById(rootView, id);
        if (secondButton == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = AppResources.ViewIds.titleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        // A root that is not a LinearLayout fails this cast with ClassCastException, even after
        // all three child lookups have succeeded.
        return new ButtonPairTextBinding((LinearLayout) rootView, firstButton, secondButton, titleText);
    }
}
