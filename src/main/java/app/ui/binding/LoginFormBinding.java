/*
 * Binds a ConstraintLayout form to final fields: two NoboButton buttons, two text input fields,
 * their two TextInputLayout views and two labels. The inflate overloads create the view detached,
 * attach it only when asked, and finish in bind, which can also be called on a view inflated
 * elsewhere. bind resolves all eight children in a fixed order and throws on the first id it
 * cannot find, so every field of an instance it returns is non-null. ScrollFormBinding also looks
 * up several of these ids: cancelButton, usernameLayout, firstLabel and passwordLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.nobobutton.NoboButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import official.msub.tvpro.AppResources;

public final class LoginFormBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    /**
     * The buttons are typed as NoboButton, so the layout must declare that class for these ids. A
     * view of another class under the same id would fail the typed assignment in bind with
     * ClassCastException.
     */
    @NonNull public final NoboButton submitButton;
    @NonNull public final NoboButton cancelButton;
    @NonNull public final TextInputEditText usernameInput;
    @NonNull public final TextInputEditText passwordInput;
    @NonNull public final TextInputLayout usernameLayout;
    @NonNull public final TextView firstLabel;
    @NonNull public final TextView secondLabel;
    @NonNull public final TextInputLayout passwordLayout;

    public LoginFormBinding(@NonNull ConstraintLayout root, @NonNull NoboButton submitButton, @NonNull NoboButton cancelButton, @NonNull TextInputEditText usernameInput, @NonNull TextInputEditText passwordInput, @NonNull TextInputLayout usernameLayout, @NonNull TextView firstLabel, @NonNull TextView secondLabel, @NonNull TextInputLayout passwordLayout) {
        this.root = root;
        this.submitButton = submitButton;
        this.cancelButton = cancelButton;
        this.usernameInput = usernameInput;
        this.passwordInput = passwordInput;
        this.usernameLayout = usernameLayout;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.passwordLayout = passwordLayout;
    }

    @NonNull @Override public ConstraintLayout getRoot() { return root; }

    @NonNull public static LoginFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull public static LoginFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag makes inflate return the form root instead of the parent. With
        // attachToParent true, a null parent throws NullPointerException on the next line.
        View root = inflater.inflate(AppResources.LayoutIds.loginForm, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Lookups run in this order: buttons, inputs, username layout, labels, then password layout.
     * The exception names only the first missing id.
     */
    @NonNull public static LoginFormBinding bind(@NonNull View rootView) {
        int id;
        id = AppResources.ViewIds.submitButton;
        NoboButton submitButton = ViewBindings.findChildViewById(rootView, id);
        if (submitButton == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = AppResources.ViewIds.cancelButton;
        NoboButton cancelButton = ViewBindings.findChildViewById(rootView, id);
        if (cancelButton == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = AppResources.ViewIds.usernameInput;
        TextInputEditText usernameInput = ViewBindings.findChildViewById(rootView, id);
        if (usernameInput == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = AppResources.ViewIds.passwordInput;
        TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
        if (passwordInput == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        // The username layout is looked up after both inputs, and the password layout only after
        // the two labels. So lookup order follows the field declarations rather than pairing each
        // layout with its input.
        id = AppResources.ViewIds.usernameLayout;
        TextInputLayout usernameLayout = ViewBindings.findChildViewById(rootView, id);
        if (usernameLayout == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = AppResources.ViewIds.firstLabel;
        TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
        if (firstLabel == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = AppResources.ViewIds.secondLabel;
        TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
        if (secondLabel == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = AppResources.ViewIds.passwordLayout;
        TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
        if (passwordLayout == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        // Arguments follow the constructor order exactly. The NoboButton, TextInputEditText,
        // TextView and TextInputLayout arguments each come in same-typed pairs, so swapping two
        // within a pair would compile and bind the wrong view.
        return new LoginFormBinding((ConstraintLayout) rootView, submitButton, cancelButton, usernameInput, passwordInput, usernameLayout, firstLabel, secondLabel, passwordLayout);
    }
}
