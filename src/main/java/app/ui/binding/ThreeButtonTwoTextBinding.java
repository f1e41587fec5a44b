/*
 * Binds a LinearLayout with three buttons and two text views to final fields. inflate creates the
 * view detached, adds it to the parent only when asked, then calls bind. bind looks up each child
 * below the root in field order and throws on the first id it cannot find, so an instance it
 * returns has no null field.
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

public final class ThreeButtonTwoTextBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final Button firstButton;
    @NonNull public final Button secondButton;
    @NonNull public final Button thirdButton;
    @NonNull public final TextView titleText;
    @NonNull public final TextView subtitleText;

    public ThreeButtonTwoTextBinding(@NonNull LinearLayout root, @NonNull Button firstButton, @NonNull Button secondButton, @NonNull Button thirdButton, @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull @Override public LinearLayout getRoot() { return root; }

    @NonNull public static ThreeButtonTwoTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull public static ThreeButtonTwoTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag returns the inflated layout rather than the parent. The parent may be
        // null only when not attaching, and it just supplies layout parameters.
        View root = inflater.inflate(AppResources.LayoutIds.threeButtonTwoText, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull public static ThreeButtonTwoTextBinding bind(@NonNull View rootView) {
        int id;
        // The firstButton id is shared with both button-pair bindings. The second button and the
        // title use the threeButtonSecond and threeButtonTitle ids instead.
        id = AppResources.ViewIds.firstButton;
        Button firstButton = ViewBindings.findChildViewById(rootView, id);
        if (firstButton == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = AppResources.ViewIds.threeButtonSecond;
        Button secondButton = ViewBindings.findChildViewById(rootView, id);
        if (secondButton == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        // thirdButton and subtitleText use ids matching their field names.
        id = AppResources.ViewIds.thirdButton;
        Button thirdButton = ViewBindings.findChildViewById(rootView, id);
        if (thirdButton == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = AppResources.ViewIds.threeButtonTitle;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = AppResources.ViewIds.subtitleText;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        // The three Button arguments share a type, as do the two TextView arguments, so their
        // order must track the constructor or the wrong views bind without a compile error. A root
        // that is not a LinearLayout fails the cast with ClassCastException.
        return new ThreeButtonTwoTextBinding((LinearLayout) rootView, firstButton, secondButton, thirdButton, titleText, subtitleText);
    }
}
