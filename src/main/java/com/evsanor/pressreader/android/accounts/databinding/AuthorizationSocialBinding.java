/*
 * Gives callers direct references to the sign-in layout's views so no code has to look them up
 * again. inflate builds the view tree, and the constructor then resolves the toolbar, the flipper
 * and the onboarding and recovery pages. Each nested holder resolves its own children inside the
 * root of its include. Every field is final and set once, so a binding stays tied to the one tree
 * it was built from.
 */
package com.evsanor.pressreader.android.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.hola.ipad.stdviewer.R;

import app.viewbinding.BindingViewHolder;

/**
 * The sign-in screen (layout authorization_social): its toolbar and the three pages of its
 * flipper. signInLabel and signInDivider are null: the layout has no tablet label.
 */
public final class AuthorizationSocialBinding implements BindingViewHolder, jg.FragmentBinding {
    /**
     * The inflated layout's root, returned by both getRoot and getContentLayout.
     */
    public final LinearLayout rootView;
    public final Toolbar authorizationDialogToolbar;
    public final ViewFlipper viewFlipper;
    /**
     * Holds the onboarding page, whose views are looked up only inside that page's own root.
     */
    public final Onboarding authorizationOnboarding;
    public final Recovery authorizationRecovery;
    /**
     * Fixed to null here, so any caller reading this or signInDivider has to handle null.
     */
    public final View signInLabel = null;
    public final View signInDivider = null;

    public AuthorizationSocialBinding(final LinearLayout rootView) {
        this.rootView = rootView;
        // Each nested holder gets the root of its include and searches only that subtree, so a
        // child id is resolved within its own page or toolbar rather than the whole screen.
        this.authorizationDialogToolbar = new Toolbar(rootView.findViewById(R.id.authorization_dialog_toolbar));
        // Found on the root directly, with no nested holder around it.
        this.viewFlipper = rootView.findViewById(R.id.view_flipper);
        this.authorizationOnboarding = new Onboarding(rootView.findViewById(R.id.authorization_onboarding));
        this.authorizationRecovery = new Recovery(rootView.findViewById(R.id.authorization_recovery));
    }

    public static AuthorizationSocialBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // Passing the parent with attach set to false still lets the parent build the root's
        // layout params from the layout's attributes. Attaching is then done by hand, which needs
        // a non-null parent whenever attachToParent is true.
        final View view = inflater.inflate(R.layout.authorization_social, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        return new AuthorizationSocialBinding((LinearLayout) view);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /** authorizationRecovery, as the recovery page's listener names it. */
    public final Recovery getRecoveryForm() {
        return authorizationRecovery;
    }

    /** The flipper of the three pages. */
    @Override
    public final ViewFlipper getViewAnimator() {
        // Serves the flipper as the interface's ViewAnimator, since ViewFlipper extends
        // ViewAnimator.
        return this.viewFlipper;
    }

    @Override
    public final View getContentLayout() {
        // Returns the same root as getRoot, so the content layout is the whole screen.
        return this.rootView;
    }

    /**
     * Holds the dialog toolbar's back, close, title and skip views, all found inside the toolbar's
     * own root.
     */
    public static final class Toolbar implements BindingViewHolder {
        public final View rootView;
        public final ImageButton dialogBack;
        public final ImageButton dialogClose;
        public final TextView dialogTitle;
        public final TextView dialogSkip;

        Toolbar(final View rootView) {
            this.rootView = rootView;
            this.dialogBack = rootView.findViewById(R.id.dialog_back);
            this.dialogClose = rootView.findViewById(R.id.dialog_close);
            this.dialogTitle = rootView.findViewById(R.id.dialog_title);
            this.dialogSkip = rootView.findViewById(R.id.dialog_skip);
        }

        @Override
        public final View getRoot() {
            return this.rootView;
        }
    }

    /**
     * Holds the onboarding page's container, progress bar and skip button.
     */
    public static final class Onboarding implements BindingViewHolder {
        public final View rootView;
        public final LinearLayout authorizationOnboardingContainer;
        public final ProgressBar onboardingAuthorizationProgress;
        public final Button skipButton;

        Onboarding(final View rootView) {
            this.rootView = rootView;
            this.authorizationOnboardingContainer = rootView.findViewById(R.id.authorization_onboarding_container);
            this.onboardingAuthorizationProgress = rootView.findViewById(R.id.onboarding_authorization_progress);
            this.skipButton = rootView.findViewById(R.id.skip_button);
        }

        @Override
        public final View getRoot() {
            return this.rootView;
        }
    }

    /**
     * Holds the recovery page's user-name input layout and its recovery button.
     */
    public static final class Recovery implements BindingViewHolder {
        public final View rootView;
        public final TextInputLayout recoveryUserName;
        public final MaterialButton recoveryBtnRecovery;

        Recovery(final View rootView) {
            this.rootView = rootView;
            this.recoveryUserName = rootView.findViewById(R.id.recovery_user_name);
            this.recoveryBtnRecovery = rootView.findViewById(R.id.recovery_btn_recovery);
        }

        @Override
        public final View getRoot() {
            return this.rootView;
        }
    }
}
