/*
 * Wraps a layout whose root is a FrameLayout and exposes that same frame as container, so both
 * fields name one view and nothing is looked up by id. The inflate overloads load
 * AppResources.LayoutIds.containerFrame, optionally add the root to a parent, and then call bind.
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

public final class ContainerFrameBinding implements ViewBinding {

    @NonNull public final FrameLayout rootView;
    @NonNull public final FrameLayout container;

    public ContainerFrameBinding(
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
    public static ContainerFrameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContainerFrameBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(AppResources.LayoutIds.containerFrame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContainerFrameBinding bind(@NonNull View rootView) {
        // Rejects null explicitly, since casting null would succeed and store null in both fields;
        // a root that is not a FrameLayout fails at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ContainerFrameBinding((FrameLayout) rootView, (FrameLayout) rootView);
    }
}
