/*
 * Binds a ScrollView-rooted form to final fields: one NoboButton, four text input fields, four
 * TextInputLayout views and a title text. The inflate overloads create the view detached, attach
 * it only when asked, and finish in bind. bind resolves the ten children in a fixed order and
 * throws on the first id it cannot find, so an instance it returns has no null field. Several
 * fields are filled from ids whose names differ from the field names, and LoginFormBinding also
 * looks up some of those ids.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.nobobutton.NoboButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import official.msub.tvpro.AppResources;

public final class ScrollFormBinding implements ViewBinding {
    @NonNull public final ScrollView root;
    /**
     * Declared as submitButton but filled in bind from the cancelButton id, the same id
     * LoginFormBinding uses for its cancelButton field.
     */
    @NonNull public final NoboButton submitButton;
    @NonNull public final TextInputEditText firstInput;
    @NonNull public final TextInputEditText secondInput;
    /**
     * The four layout fields come from the usernameLayout, secondLayout, passwordLayout and
     * fourthLayout ids, in that order.
     */
    @NonNull public final TextInputLayout firstLayout;
    @NonNull public final TextView titleText;
    @NonNull public final TextInputEditText thirdInput;
    @NonNull public final TextInputLayout secondLayout;
    @NonNull public final TextInputLayout thirdLayout;
    @NonNull public final TextInputEditText fourthInput;
    @NonNull public final TextInputLayout fourthLayout;

    public ScrollFormBinding(@NonNull ScrollView root, @NonNull NoboButton submitButton, @NonNull TextInputEditText firstInput, @NonNull TextInputEditText secondInput, @NonNull TextInputLayout firstLayout, @NonNull TextView titleText, @NonNull TextInputEditText thirdInput, @NonNull TextInputLayout secondLayout, @NonNull TextInputLayout thirdLayout, @NonNull TextInputEditText fourthInput, @NonNull TextInputLayout fourthLayout) {
        this.root = root;
        this.submitButton = submitButton;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.firstLayout = firstLayout;
        this.titleText = titleText;
        this.thirdInput = thirdInput;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthInput = fourthInput;
        this.fourthLayout = fourthLayout;
    }

    @NonNull @Override public ScrollView getRoot() { return root; }

    @NonNull public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, the parent must be non-null or the next line throws
        // NullPointerException. The false flag keeps the returned view the ScrollView root itself.
        View root = inflater.inflate(AppResources.LayoutIds.scrollForm, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * The exception message names the resource behind whichever id failed first. So it shows the
     * id name, such as cancelButton, not the field name.
     */
    @NonNull public static ScrollFormBinding bind(@NonNull View rootView) {
        int id;
        id = AppResources.ViewIds.cancelButton;
        NoboButton submitButton = ViewBindings.findChildViewById(rootView, id);
        if (submitButton == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = AppResources.ViewIds.firstInput;
        TextInputEditText firstInput = ViewBindings.findChildViewById(rootView, id);
        if (firstInput == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = AppResources.ViewIds.secondInput;
        TextInputEditText secondInput = ViewBindings.findChildViewById(rootView, id);
        if (secondInput == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        // firstLayout takes the usernameLayout id, which LoginFormBinding stores as its own
        // usernameLayout field.
        id = AppResources.ViewIds.usernameLayout;
        TextInputLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
        if (firstLayout == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        // titleText is read from the firstLabel id.
        id = AppResources.ViewIds.firstLabel;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = AppResources.ViewIds.thirdInput;
        TextInputEditText thirdInput = ViewBindings.findChildViewById(rootView, id);
        if (thirdInput == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = AppResources.ViewIds.secondLayout;
        TextInputLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
        if (secondLayout == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        // thirdLayout takes the passwordLayout id, while secondLayout and fourthLayout use ids of
        // their own names.
        id = AppResources.ViewIds.passwordLayout;
        TextInputLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
        if (thirdLayout == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = AppResources.ViewIds.fourthInput;
        TextInputEditText fourthInput = ViewBindings.findChildViewById(rootView, id);
        if (fourthInput == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = AppResources.ViewIds.fourthLayout;
        TextInputLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
        if (fourthLayout == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        // Argument order follows the constructor, not the lookup order. The four TextInputEditText
        // and four TextInputLayout arguments share types, so a swap would compile and bind the
        // wrong view. The cast throws ClassCastException if the root is not a ScrollView.
        return new ScrollFormBinding((ScrollView) rootView, submitButton, firstInput, secondInput, firstLayout, titleText, thirdInput, secondLayout, thirdLayout, fourthInput, fourthLayout);
    }
}
