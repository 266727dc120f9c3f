/*
 * Wraps the email form of the sign-in screen without inflating anything. bind checks only that the
 * authorization_form view is inside the given view, then the constructor looks up each field under
 * that same root. The root stays the view passed in, not the form.
 */
package com.evsanor.pressreader.android.accounts.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.hola.ipad.stdviewer.R;

import app.viewbinding.BindingViewHolder;

/** The email form of the sign-in screen (the form page of layout authorization_social), bound from the screen's root. */
public final class AuthorizationFormBinding implements BindingViewHolder {
    public final View rootView;
    public final TextInputLayout authorizationUserName;
    public final EditText authorizationUserNameEdit;
    public final TextInputLayout authorizationPassword;
    public final EditText authorizationPasswordEdit;
    public final TextInputLayout authorizationClientName;
    public final MaterialButton authorizationBtnAuthorize;
    public final Button authorizationBtnSignup;
    public final TextView authorizationBtnRecovery;
    public final ProgressBar authorizationProgressbar;

    /**
     * Private, so every instance comes from bind after its check.
     */
    private AuthorizationFormBinding(final View rootView) {
        this.rootView = rootView;
        // These lookups are not checked: a field whose id is absent stays null, and a view of
        // another type throws ClassCastException on assignment.
        this.authorizationUserName = rootView.findViewById(R.id.authorization_user_name);
        this.authorizationUserNameEdit = rootView.findViewById(R.id.authorization_user_name_edit);
        this.authorizationPassword = rootView.findViewById(R.id.authorization_password);
        this.authorizationPasswordEdit = rootView.findViewById(R.id.authorization_password_edit);
        this.authorizationClientName = rootView.findViewById(R.id.authorization_client_name);
        this.authorizationBtnAuthorize = rootView.findViewById(R.id.authorization_btn_authorize);
        this.authorizationBtnSignup = rootView.findViewById(R.id.authorization_btn_signup);
        this.authorizationBtnRecovery = rootView.findViewById(R.id.authorization_btn_recovery);
        this.authorizationProgressbar = rootView.findViewById(R.id.authorization_progressbar);
    }

    public static AuthorizationFormBinding bind(final View view) {
        // Only the form container is required; its missing id is named in the message.
        if (view.findViewById(R.id.authorization_form) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.authorization_form)));
        }
        return new AuthorizationFormBinding(view);
    }

    /** The user name field (the form's callbacks read it under this name). */
    public TextInputLayout getUserNameLayout() {
        return this.authorizationUserName;
    }

    /**
     * Returns the same object as authorizationPassword.
     */
    public TextInputLayout getPasswordLayout() {
        return this.authorizationPassword;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
