/*
 * Gives typed access to a LinearLayout-rooted layout that holds a circular avatar image and a name
 * text. Both inflate overloads load AppResources.LayoutIds.circleAvatar and hand the root to bind.
 * bind looks up the two children by id and throws as soon as one is absent, so a binding built by
 * bind carries both views. The object keeps only these references and has no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import official.msub.tvpro.AppResources;

public final class CircleAvatarBinding implements ViewBinding {

    @NonNull public final LinearLayout rootView;
    @NonNull public final CircleImageView avatarImage;
    @NonNull public final TextView nameText;

    /**
     * Stores the given views as they are; only bind checks that they exist.
     */
    public CircleAvatarBinding(
            @NonNull LinearLayout rootView,
            @NonNull CircleImageView avatarImage,
            @NonNull TextView nameText
    ) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CircleAvatarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent lets the inflater derive layout params for it, while attaching is left to the
     * addView call below; attachToParent set to true needs a non-null parent.
     */
    @NonNull
    public static CircleAvatarBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(AppResources.LayoutIds.circleAvatar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CircleAvatarBinding bind(@NonNull View rootView) {
        final int avatarImageId = AppResources.ViewIds.avatarImage;
        final int nameTextId = AppResources.ViewIds.nameText;

        // Looks the id up among the root's descendants; a null result means the layout lacks the
        // view, and the message names it by its resource name.
        final CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, avatarImageId);
        if (avatarImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(avatarImageId));
        }

        final TextView nameText = ViewBindings.findChildViewById(rootView, nameTextId);
        if (nameText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(nameTextId));
        }

        return new CircleAvatarBinding(
                (LinearLayout) rootView,
                avatarImage,
                nameText
        );
    }
}
