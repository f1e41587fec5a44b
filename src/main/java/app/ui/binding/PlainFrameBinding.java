/*
 * Binds the FrameLayout root of AppResources.LayoutIds.plainFrame and offers it both as rootView
 * and as container, which hold the same view. Inflation always goes through bind, which checks the
 * root for null and casts it without looking up any child.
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

public final class PlainFrameBinding implements ViewBinding {

    @NonNull public final FrameLayout rootView;
    @NonNull public final FrameLayout container;

    public PlainFrameBinding(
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
    public static PlainFrameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlainFrameBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing parent with attachment off gives the root layout params suited to that parent;
        // the root joins parent only through the addView call below.
        View root = inflater.inflate(AppResources.LayoutIds.plainFrame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlainFrameBinding bind(@NonNull View rootView) {
        // Without this check, a null root would pass the cast and end up in both fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new PlainFrameBinding((FrameLayout) rootView, (FrameLayout) rootView);
    }
}
