package app.dialogs;

import android.content.DialogInterface;

import app.navigation.NavigationController;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

/**
 * "Sign up" on the authorization dialog of an anonymous reader: the first click closes it and
 * opens the registration screen; the order is processed again once the account exists.
 */
public final class SignUpClickListener implements DialogInterface.OnClickListener {
    public final OrderHelper owner;
    public final MutableRef flag;
    public final GetIssuesResponse response;

    public SignUpClickListener(final OrderHelper owner, final MutableRef flag, final GetIssuesResponse response) {
        this.owner = owner;
        this.flag = flag;
        this.response = response;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        if (!(Boolean) flag.value) {
            flag.value = Boolean.TRUE;
            dialog.dismiss();
            owner.setProcessAfterSignIn(true);
            owner.fragmentManager.openRegistration(
                    NavigationController.Routes.getRouterFragment(owner.activity), null, 0);
        }
    }
}
