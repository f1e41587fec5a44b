/*
 * Wraps the root of AppResources.LayoutIds.viewOnly as a plain View, with no cast and no child
 * lookups. Both inflate overloads inflate the layout and pass the root to bind, which only rejects
 * null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import official.msub.tvpro.AppResources;

public final class ViewOnlyBinding implements ViewBinding {

    @NonNull public final View rootView;

    public ViewOnlyBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewOnlyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewOnlyBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent supplies layout params during inflation; the root is attached only through
        // the addView call below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(AppResources.LayoutIds.viewOnly, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewOnlyBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ViewOnlyBinding(rootView);
    }
}
