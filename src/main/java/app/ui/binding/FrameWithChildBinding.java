/*
 * Binds a FrameLayout-rooted layout from AppResources.LayoutIds.frameWithChild that contains one
 * nested FrameLayout. rootView and container both refer to the root itself, while bind looks up
 * innerFrame by id. Both inflate paths end in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import official.msub.tvpro.AppResources;

public final class FrameWithChildBinding implements ViewBinding {

    @NonNull public final FrameLayout rootView;
    @NonNull public final FrameLayout container;
    /**
     * The only field filled from a child lookup; bind throws if that view is missing.
     */
    @NonNull public final FrameLayout innerFrame;

    public FrameWithChildBinding(
            @NonNull FrameLayout rootView,
            @NonNull FrameLayout container,
            @NonNull FrameLayout innerFrame
    ) {
        this.rootView = rootView;
        this.container = container;
        this.innerFrame = innerFrame;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameWithChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrameWithChildBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent is used only for layout params here; the root is added in the next step when
        // attachToParent is true, and then the parent must be non-null.
        View root = inflater.inflate(AppResources.LayoutIds.frameWithChild, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameWithChildBinding bind(@NonNull View rootView) {
        final int innerFrameId = AppResources.ViewIds.innerFrame;

        // Resolved below the root; a missing view throws a NullPointerException that names the
        // id's resource name.
        final FrameLayout innerFrame = ViewBindings.findChildViewById(rootView, innerFrameId);
        if (innerFrame == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(innerFrameId));
        }

        return new FrameWithChildBinding(
                (FrameLayout) rootView,
                (FrameLayout) rootView,
                innerFrame
        );
    }
}
