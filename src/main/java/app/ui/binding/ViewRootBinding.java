/*
 * Holds the root of AppResources.LayoutIds.viewRoot typed as View, so any root type is accepted
 * and no children are resolved. Inflation always finishes in bind, whose only check is for a null
 * root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import official.msub.tvpro.AppResources;

public final class ViewRootBinding implements ViewBinding {

    @NonNull public final View rootView;

    public ViewRootBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewRootBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewRootBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates detached; the root is attached to parent only when attachToParent is true, and
        // in that case parent must not be null.
        View root = inflater.inflate(AppResources.LayoutIds.viewRoot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewRootBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ViewRootBinding(rootView);
    }
}
