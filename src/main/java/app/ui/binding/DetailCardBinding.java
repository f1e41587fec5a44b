/*
 * Gives typed access to a LinearLayout-rooted card layout with an action button, a shapeable cover
 * image, four text views, an icon image and five BootstrapLabel views. Both inflate overloads load
 * AppResources.LayoutIds.detailCard and hand the root to bind. bind resolves all twelve child
 * views by id in a fixed order and throws at the first one missing, so the later views are not
 * looked up. A binding from bind therefore holds every view, and it keeps no state besides these
 * references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapLabel;
import com.github.nobobutton.NoboButton;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import official.msub.tvpro.AppResources;

public final class DetailCardBinding implements ViewBinding {

    /**
     * The card's root; getRoot returns it, and bind requires the inflated root to be a
     * LinearLayout.
     */
    @NonNull public final LinearLayout rootView;
    @NonNull public final NoboButton actionButton;
    @NonNull public final ShapeableImageView coverImage;
    @NonNull public final TextView titleText;
    @NonNull public final TextView subtitleText;
    @NonNull public final TextView detailText;
    @NonNull public final ImageView iconImage;
    @NonNull public final BootstrapLabel badgeLabel;
    @NonNull public final BootstrapLabel statusLabel;
    @NonNull public final BootstrapLabel priceLabel;
    @NonNull public final BootstrapLabel countLabel;
    @NonNull public final TextView footerText;
    @NonNull public final BootstrapLabel tagLabel;

    /**
     * Parameters follow the field order, and bind passes its lookups in that same order. Five of
     * them share the BootstrapLabel type and four share the TextView type, so a swapped argument
     * still compiles and shows up only as the wrong view in a field.
     */
    public DetailCardBinding(
            @NonNull LinearLayout rootView,
            @NonNull NoboButton actionButton,
            @NonNull ShapeableImageView coverImage,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView detailText,
            @NonNull ImageView iconImage,
            @NonNull BootstrapLabel badgeLabel,
            @NonNull BootstrapLabel statusLabel,
            @NonNull BootstrapLabel priceLabel,
            @NonNull BootstrapLabel countLabel,
            @NonNull TextView footerText,
            @NonNull BootstrapLabel tagLabel
    ) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.iconImage = iconImage;
        this.badgeLabel = badgeLabel;
        this.statusLabel = statusLabel;
        this.priceLabel = priceLabel;
        this.countLabel = countLabel;
        this.footerText = footerText;
        this.tagLabel = tagLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is handed to the inflater only to derive layout params; the root is added by the
     * addView call below when attachToParent is true, and then parent must not be null.
     */
    @NonNull
    public static DetailCardBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(AppResources.LayoutIds.detailCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailCardBinding bind(@NonNull View rootView) {
        // Each id is read from AppResources when bind runs; headerId holds the id of the view that
        // becomes actionButton, and separatorId holds the id of the view that becomes tagLabel.
        final int headerId = AppResources.ViewIds.actionButton;
        final int coverImageId = AppResources.ViewIds.coverImage;
        final int titleTextId = AppResources.ViewIds.titleText;
        final int subtitleTextId = AppResources.ViewIds.subtitleText;
        final int detailTextId = AppResources.ViewIds.detailText;
        final int iconImageId = AppResources.ViewIds.iconImage;
        final int badgeLabelId = AppResources.ViewIds.badgeLabel;
        final int statusLabelId = AppResources.ViewIds.statusLabel;
        final int priceLabelId = AppResources.ViewIds.priceLabel;
        final int countLabelId = AppResources.ViewIds.countLabel;
        final int footerTextId = AppResources.ViewIds.footerText;
        final int separatorId = AppResources.ViewIds.tagLabel;

        // Each lookup searches the root's descendants; a miss throws a NullPointerException whose
        // message gives the id's resource name, which is how a layout that does not match these
        // ids shows up.
        final NoboButton header = (NoboButton) ViewBindings.findChildViewById(rootView, headerId);
        if (header == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(headerId));
        }

        // The lookup's result type is inferred from the local variable, so a view of another class
        // under this id fails with ClassCastException instead of the missing-view message.
        final ShapeableImageView coverImage = ViewBindings.findChildViewById(rootView, coverImageId);
        if (coverImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(coverImageId));
        }

        final TextView titleText = ViewBindings.findChildViewById(rootView, titleTextId);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(titleTextId));
        }

        final TextView subtitleText = ViewBindings.findChildViewById(rootView, subtitleTextId);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(subtitleTextId));
        }

        final TextView detailText = ViewBindings.findChildViewById(rootView, detailTextId);
        if (detailText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(detailTextId));
        }

        final ImageView iconImage = ViewBindings.findChildViewById(rootView, iconImageId);
        if (iconImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(iconImageId));
        }

        // The five labels are checked one after another; for example, if statusLabel's id is
        // absent, badgeLabel has already been found, and priceLabel, countLabel and tagLabel are
        // never searched.
        final BootstrapLabel badgeLabel = ViewBindings.findChildViewById(rootView, badgeLabelId);
        if (badgeLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(badgeLabelId));
        }

        final BootstrapLabel statusLabel = ViewBindings.findChildViewById(rootView, statusLabelId);
        if (statusLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(statusLabelId));
        }

        final BootstrapLabel priceLabel = ViewBindings.findChildViewById(rootView, priceLabelId);
        if (priceLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(priceLabelId));
        }

        final BootstrapLabel countLabel = ViewBindings.findChildViewById(rootView, countLabelId);
        if (countLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(countLabelId));
        }

        final TextView footerText = ViewBindings.findChildViewById(rootView, footerTextId);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(footerTextId));
        }

        // This is the last lookup, so reaching the constructor below means all twelve views were
        // found.
        final BootstrapLabel separatorLine = ViewBindings.findChildViewById(rootView, separatorId);
        if (separatorLine == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(separatorId));
        }

        // Arguments must stay in constructor order; header fills actionButton and separatorLine
        // fills tagLabel.
        return new DetailCardBinding(
                (LinearLayout) rootView,
                header,
                coverImage,
                titleText,
                subtitleText,
                detailText,
                iconImage,
                badgeLabel,
                statusLabel,
                priceLabel,
                countLabel,
                footerText,
                separatorLine
        );
    }
}
