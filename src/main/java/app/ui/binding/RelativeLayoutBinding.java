/*
 * Wraps the RelativeLayout root of AppResources.LayoutIds.relativeLayout and exposes no child
 * views. Both inflate overloads load the layout and delegate to bind, which only checks for null
 * and casts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import official.msub.tvpro.AppResources;

public final class RelativeLayoutBinding implements ViewBinding {

    @NonNull public final RelativeLayout rootView;

    public RelativeLayoutBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RelativeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RelativeLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The root is added to parent only when attachToParent is true, and then parent must be
        // non-null.
        View root = inflater.inflate(AppResources.LayoutIds.relativeLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RelativeLayoutBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root of another type fails this cast with ClassCastException.
        return new RelativeLayoutBinding((RelativeLayout) rootView);
    }
}
