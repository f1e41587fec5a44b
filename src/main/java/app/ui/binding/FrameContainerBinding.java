/*
 * Exposes the FrameLayout root of AppResources.LayoutIds.frameContainer both as rootView and as
 * container, which are the same view. Inflation goes through the three-argument inflate and then
 * bind. bind only checks for null and casts, because there are no child views to look up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import official.msub.tvpro.AppResources;

public final class FrameContainerBinding implements ViewBinding {

    @NonNull public final FrameLayout rootView;
    @NonNull public final FrameLayout container;

    public FrameContainerBinding(
            @NonNull FrameLayout rootView,
            @NonNull FrameLayout container
    ) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrameContainerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater gets parent but never attaches to it, so the root joins parent only through
        // the addView call that follows, and only when attachToParent is true.
        View root = inflater.inflate(AppResources.LayoutIds.frameContainer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameContainerBinding bind(@NonNull View rootView) {
        // A null root is refused here because casting null would otherwise succeed and store null
        // in both fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new FrameContainerBinding((FrameLayout) rootView, (FrameLayout) rootView);
    }
}
