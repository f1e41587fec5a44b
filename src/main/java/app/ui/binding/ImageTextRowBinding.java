/*
 * Inflates a row layout with a LinearLayout root and binds a RelativeLayout, an image view and a
 * text view to final fields. inflate creates the view detached, adds it to the parent only when
 * asked, and then calls bind. bind looks each child up below the root and throws on the first one
 * missing, so an instance it returns has no null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import official.msub.tvpro.AppResources;

public final class ImageTextRowBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final RelativeLayout contentLayout;
    @NonNull public final ImageView iconImage;
    @NonNull public final TextView labelText;

    public ImageTextRowBinding(@NonNull LinearLayout root, @NonNull RelativeLayout contentLayout, @NonNull ImageView iconImage, @NonNull TextView labelText) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.labelText = labelText;
    }

    @NonNull @Override public LinearLayout getRoot() { return root; }

    @NonNull public static ImageTextRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull public static ImageTextRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned value the row itself rather than the parent. A null
        // parent is allowed here.
        View root = inflater.inflate(AppResources.LayoutIds.imageTextRow, parent, false);
        // A null parent combined with attachToParent true throws NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull public static ImageTextRowBinding bind(@NonNull View rootView) {
        int id;
        // The rowContent id fills contentLayout, rowIcon fills iconImage and rowLabel fills
        // labelText. The field names differ from the id names, so search by id when editing the
        // layout.
        id = AppResources.ViewIds.rowContent;
        RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = AppResources.ViewIds.rowIcon;
        ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
        if (iconImage == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = AppResources.ViewIds.rowLabel;
        TextView labelText = ViewBindings.findChildViewById(rootView, id);
        if (labelText == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        // Throws ClassCastException if the root is not a LinearLayout, even though all three
        // children were found.
        return new ImageTextRowBinding((LinearLayout) rootView, contentLayout, iconImage, labelText);
    }
}
