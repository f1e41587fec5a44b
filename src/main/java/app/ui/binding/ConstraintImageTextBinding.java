/*
 * Gives typed access to a ConstraintLayout-rooted layout with an icon image and a title text.
 * Either overload loads AppResources.LayoutIds.constraintImageText and ends in bind. bind resolves
 * the icon first and the title second and throws on the first one that is missing. A binding
 * obtained this way holds only non-null references and keeps no further state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import official.msub.tvpro.AppResources;

public final class ConstraintImageTextBinding implements ViewBinding {

    @NonNull public final ConstraintLayout rootView;
    @NonNull public final ImageView iconImage;
    @NonNull public final TextView titleText;

    public ConstraintImageTextBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView iconImage,
            @NonNull TextView titleText
    ) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConstraintImageTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is false, the parent is used only for layout params, so the caller must
     * add getRoot() itself; true requires a non-null parent.
     */
    @NonNull
    public static ConstraintImageTextBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(AppResources.LayoutIds.constraintImageText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConstraintImageTextBinding bind(@NonNull View rootView) {
        final int iconViewId = AppResources.ViewIds.iconView;
        final int constraintTitleId = AppResources.ViewIds.constraintTitle;

        // Searched among the root's descendants; if the view is absent, the NullPointerException
        // message carries the id's resource name.
        final ImageView iconImage = ViewBindings.findChildViewById(rootView, iconViewId);
        if (iconImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(iconViewId));
        }

        final TextView titleText = ViewBindings.findChildViewById(rootView, constraintTitleId);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(constraintTitleId));
        }

        // The cast requires the inflated root to be a ConstraintLayout.
        return new ConstraintImageTextBinding(
                (ConstraintLayout) rootView,
                iconImage,
                titleText
        );
    }
}
