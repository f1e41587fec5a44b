/*
 * Binds a FrameLayout-rooted layout loaded from AppResources.LayoutIds.doubleFrame and gives the
 * root under two names: rootView and container refer to the same frame. Both inflate paths end in
 * bind, which does no child lookups, only a null check and a cast.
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

public final class DoubleFrameBinding implements ViewBinding {

    @NonNull public final FrameLayout rootView;
    @NonNull public final FrameLayout container;

    public DoubleFrameBinding(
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
    public static DoubleFrameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params during inflation; the root is added to it below when
     * attachToParent is true, and then the parent must be non-null.
     */
    @NonNull
    public static DoubleFrameBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(AppResources.LayoutIds.doubleFrame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DoubleFrameBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Passes the same object twice; a root that is not a FrameLayout throws ClassCastException
        // here.
        return new DoubleFrameBinding((FrameLayout) rootView, (FrameLayout) rootView);
    }
}
