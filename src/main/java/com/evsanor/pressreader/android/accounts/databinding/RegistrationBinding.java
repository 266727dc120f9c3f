/*
 * Binds the registration layout: the scroll root, the email and password fields and the register
 * button. inflate builds the tree and passes it to bind. bind casts the root and fetches each
 * child by id through ViewFinder.findRequiredView, then hands them to the constructor in parameter
 * order.
 */
package com.evsanor.pressreader.android.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import com.evsanor.pressreader.android.accounts.payment.view.LabeledEditTextLayout;
import com.hola.ipad.stdviewer.R;

import app.viewbinding.BindingViewHolder;
import app.viewbinding.ViewFinder;

/**
 * Binds layout/registration: the email and password fields and the sign-up button in a ScrollView.
 */
public final class RegistrationBinding implements BindingViewHolder
{
    public final ScrollView rootView;
    public final LabeledEditTextLayout userEmail;
    public final LabeledEditTextLayout userPwd;
    public final Button registrationBtnRegister;

    public RegistrationBinding(final ScrollView rootView, final LabeledEditTextLayout userEmail, final LabeledEditTextLayout userPwd,
                               final Button registrationBtnRegister) {
        this.rootView = rootView;
        this.userEmail = userEmail;
        this.userPwd = userPwd;
        this.registrationBtnRegister = registrationBtnRegister;
    }

    public static RegistrationBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // Inflates without attaching so the parent supplies layout params; the view is added by
        // hand only when attachToParent is true, which then needs a non-null parent.
        final View view = inflater.inflate(R.layout.registration, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static RegistrationBinding bind(final View view) {
        // The arguments follow the constructor's order (root, email, password, button). Each view
        // must have the cast type, or ClassCastException is thrown.
        return new RegistrationBinding((ScrollView) view,
                (LabeledEditTextLayout) ViewFinder.findRequiredView(R.id.user_email, view),
                (LabeledEditTextLayout) ViewFinder.findRequiredView(R.id.user_pwd, view),
                (Button) ViewFinder.findRequiredView(R.id.registration_btn_register, view));
    }

    /**
     * Returns the root as a ScrollView, so callers need no cast.
     */
    @Override
    public final ScrollView getRoot() {
        return this.rootView;
    }
}
