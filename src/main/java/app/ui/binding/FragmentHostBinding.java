/*
 * Inflates a FrameLayout whose single required child is a FragmentContainerView, and exposes both
 * as final fields. inflate builds the view detached, attaches it only when asked, and hands it to
 * bind. bind throws if the container id is not found below the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import official.msub.tvpro.AppResources;

public final class FragmentHostBinding implements ViewBinding {
    @NonNull public final FrameLayout root;
    @NonNull public final FragmentContainerView fragmentContainer;

    public FragmentHostBinding(@NonNull FrameLayout root, @NonNull FragmentContainerView fragmentContainer) {
        this.root = root;
        this.fragmentContainer = fragmentContainer;
    }

    @NonNull @Override public FrameLayout getRoot() { return root; }

    @NonNull public static FragmentHostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull public static FragmentHostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(AppResources.LayoutIds.fragmentHost, parent, false);
        // Attaching requires a non-null parent; a null parent here throws NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull public static FragmentHostBinding bind(@NonNull View rootView) {
        int id;
        id = AppResources.ViewIds.fragmentContainer;
        FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
        if (fragmentContainer == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        // The container is checked before the root is cast. So a missing container is reported
        // ahead of a wrong root type, which would throw ClassCastException.
        return new FragmentHostBinding((FrameLayout) rootView, fragmentContainer);
    }
}
