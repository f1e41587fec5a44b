/*
 * Holds the FrameLayout root of AppResources.LayoutIds.frameRoot, published twice as rootView and
 * container, with no separate child views. The one-argument inflate delegates with no parent and
 * no attachment, and both inflate paths finish in bind.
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

public final class FrameRootBinding implements ViewBinding {

    @NonNull public final FrameLayout rootView;
    @NonNull public final FrameLayout container;

    public FrameRootBinding(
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
    public static FrameRootBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrameRootBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // With a parent given, the inflater can build the root's layout params for that parent;
        // the root is added only if attachToParent is true.
        View root = inflater.inflate(AppResources.LayoutIds.frameRoot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameRootBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Both fields receive the same root; a root of another type fails the cast.
        return new FrameRootBinding((FrameLayout) rootView, (FrameLayout) rootView);
    }
}
