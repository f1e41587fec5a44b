/*
 * Wraps a layout whose ConstraintLayout root holds three image views and three text views, giving
 * typed final references to all seven. inflate creates the view tree without attaching it,
 * optionally adds it to the given parent, and always finishes through bind. bind can also be
 * called alone on a view inflated elsewhere. Every child is required: bind throws as soon as one
 * id is not found below the root, so an instance built by bind never has a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import official.msub.tvpro.AppResources;

public final class ConstraintImagesTextBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final ImageView firstImage;
    @NonNull public final ImageView secondImage;
    @NonNull public final ImageView thirdImage;
    @NonNull public final TextView firstText;
    @NonNull public final TextView secondText;
    @NonNull public final TextView thirdText;

    public ConstraintImagesTextBinding(@NonNull ConstraintLayout root, @NonNull ImageView firstImage, @NonNull ImageView secondImage, @NonNull ImageView thirdImage, @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText) {
        this.root = root;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @NonNull @Override public ConstraintLayout getRoot() { return root; }

    @NonNull public static ConstraintImagesTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent may be null only when attachToParent is false. Otherwise the addView call below
     * throws NullPointerException.
     */
    @NonNull public static ConstraintImagesTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(AppResources.LayoutIds.constraintImagesText, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Each lookup searches the descendants of rootView through ViewBindings.findChildViewById,
     * which returns null when no descendant has the id. That null is turned into the thrown
     * NullPointerException naming the id.
     */
    @NonNull public static ConstraintImagesTextBinding bind(@NonNull View rootView) {
        int id;
        // All three images are resolved before any text view. So a layout missing both an image
        // and a text view reports the image id first.
        id = AppResources.ViewIds.firstImage;
        ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
        if (firstImage == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = AppResources.ViewIds.secondImage;
        ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
        if (secondImage == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = AppResources.ViewIds.thirdImage;
        ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
        if (thirdImage == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = AppResources.ViewIds.firstText;
        TextView firstText = ViewBindings.findChildViewById(rootView, id);
        if (firstText == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = AppResources.ViewIds.secondText;
        TextView secondText = ViewBindings.findChildViewById(rootView, id);
        if (secondText == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = AppResources.ViewIds.thirdText;
        TextView thirdText = ViewBindings.findChildViewById(rootView, id);
        if (thirdText == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        // Image arguments come before text arguments, matching the constructor order. The cast
        // throws ClassCastException if the root is not a ConstraintLayout.
        return new ConstraintImagesTextBinding((ConstraintLayout) rootView, firstImage, secondImage, thirdImage, firstText, secondText, thirdText);
    }
}
