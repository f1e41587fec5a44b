/*
 * Gives typed access to a FrameLayout-rooted layout that contains a title text and a subtitle
 * text. Both inflate overloads load AppResources.LayoutIds.frameTwoText and pass the root to bind.
 * bind resolves the two text views by id in order and throws on the first one missing. The binding
 * keeps only these references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import official.msub.tvpro.AppResources;

public final class FrameTwoTextBinding implements ViewBinding {

    @NonNull public final FrameLayout rootView;
    @NonNull public final TextView titleText;
    @NonNull public final TextView subtitleText;

    public FrameTwoTextBinding(
            @NonNull FrameLayout rootView,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText
    ) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameTwoTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrameTwoTextBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates with attachment off and adds the root by hand, so with attachToParent false the
        // caller must place getRoot() itself; true needs a non-null parent.
        View root = inflater.inflate(AppResources.LayoutIds.frameTwoText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameTwoTextBinding bind(@NonNull View rootView) {
        final int frameTitleId = AppResources.ViewIds.frameTitle;
        final int frameSubtitleId = AppResources.ViewIds.frameSubtitle;

        // Searched among the root's descendants; a miss throws with the id's resource name in the
        // message, and the subtitle is then never checked.
        final TextView titleText = ViewBindings.findChildViewById(rootView, frameTitleId);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(frameTitleId));
        }

        final TextView subtitleText = ViewBindings.findChildViewById(rootView, frameSubtitleId);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(frameSubtitleId));
        }

        // The root must be a FrameLayout, or the cast throws.
        return new FrameTwoTextBinding(
                (FrameLayout) rootView,
                titleText,
                subtitleText
        );
    }
}
