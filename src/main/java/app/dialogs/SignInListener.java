package app.dialogs;

import android.content.DialogInterface;

import app.navigation.NavigationController;

/**
 * "Sign in" on the subscribe-or-sign-in prompt: the authorization screen opens, and the order is
 * processed again once the user has signed in.
 */
public final class SignInListener implements DialogInterface.OnClickListener {
    public final OrderHelper owner;

    public SignInListener(final OrderHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        owner.setProcessAfterSignIn(true);
        owner.fragmentManager.openAuthorization(
                NavigationController.Routes.getRouterFragment(owner.activity), null, 0);
    }
}
