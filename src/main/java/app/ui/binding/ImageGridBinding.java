/*
 * Binds a ConstraintLayout holding four image views and four text views to final fields, one field
 * per child. The inflate overloads produce a detached view, add it to the parent only on request,
 * and always end in bind. bind may also be called directly on an existing view. It resolves the
 * images first and then the texts, throwing on the first id it cannot find, so an instance it
 * returns has all eight children set.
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

public final class ImageGridBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final ImageView firstImage;
    @NonNull public final ImageView secondImage;
    @NonNull public final ImageView thirdImage;
    @NonNull public final ImageView fourthImage;
    @NonNull public final TextView firstText;
    @NonNull public final TextView secondText;
    @NonNull public final TextView thirdText;
    @NonNull public final TextView fourthText;

    public ImageGridBinding(@NonNull ConstraintLayout root, @NonNull ImageView firstImage, @NonNull ImageView secondImage, @NonNull ImageView thirdImage, @NonNull ImageView fourthImage, @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText) {
        this.root = root;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    @NonNull @Override public ConstraintLayout getRoot() { return root; }

    @NonNull public static ImageGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull public static ImageGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only shapes the layout parameters here. Passing false makes
        // inflate return the new root, not the parent.
        View root = inflater.inflate(AppResources.LayoutIds.imageGrid, parent, false);
        // attachToParent true with a null parent throws NullPointerException from addView.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * For each id, the exception message uses getResourceName on the root's resources, so it
     * carries the full resource name of the missing view.
     */
    @NonNull public static ImageGridBinding bind(@NonNull View rootView) {
        int id;
        // Lookups use the grid-prefixed ids, not the firstImage or firstText ids that
        // ConstraintImagesTextBinding uses. A layout change must keep these exact ids.
        id = AppResources.ViewIds.gridFirstImage;
        ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
        if (firstImage == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = AppResources.ViewIds.gridSecondImage;
        ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
        if (secondImage == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = AppResources.ViewIds.gridThirdImage;
        ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
        if (thirdImage == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = AppResources.ViewIds.gridFourthImage;
        ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
        if (fourthImage == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        // Text views are looked up only after all four images succeed. A missing text view is
        // reported only when no image is missing.
        id = AppResources.ViewIds.gridFirstText;
        TextView firstText = ViewBindings.findChildViewById(rootView, id);
        if (firstText == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = AppResources.ViewIds.gridSecondText;
        TextView secondText = ViewBindings.findChildViewById(rootView, id);
        if (secondText == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = AppResources.ViewIds.gridThirdText;
        TextView thirdText = ViewBindings.findChildViewById(rootView, id);
        if (thirdText == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = AppResources.ViewIds.gridFourthText;
        TextView fourthText = ViewBindings.findChildViewById(rootView, id);
        if (fourthText == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        // The argument order, four images then four texts, must match the constructor's parameter
        // order. All image arguments share one type and all text arguments share another, so a
        // swap would still compile and bind the wrong views.
        return new ImageGridBinding((ConstraintLayout) rootView, firstImage, secondImage, thirdImage, fourthImage, firstText, secondText, thirdText, fourthText);
    }
}
