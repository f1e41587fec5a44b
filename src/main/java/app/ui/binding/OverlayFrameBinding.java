/*
 * Wraps the FrameLayout root of AppResources.LayoutIds.overlayFrame and exposes it as both
 * rootView and container, which are one view. bind does no id lookups. The inflate overloads
 * differ only in whether a parent is supplied and whether the root is added to it.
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

public final class OverlayFrameBinding implements ViewBinding {

    @NonNull public final FrameLayout rootView;
    @NonNull public final FrameLayout container;

    public OverlayFrameBinding(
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
    public static OverlayFrameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OverlayFrameBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Setting attachToParent to true adds the root to parent, so parent must then be non-null.
        View root = inflater.inflate(AppResources.LayoutIds.overlayFrame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OverlayFrameBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The same root fills both fields; it must be a FrameLayout, or the cast throws.
        return new OverlayFrameBinding((FrameLayout) rootView, (FrameLayout) rootView);
    }
}
