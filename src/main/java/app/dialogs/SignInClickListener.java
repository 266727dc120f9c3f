package app.dialogs;

import android.content.DialogInterface;

import app.navigation.NavigationController;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.RouterFragment;

/**
 * "Sign in" on the authorization dialog of an anonymous reader: the first click closes it and
 * opens the authorization screen; the order is processed again after sign-in.
 */
public class SignInClickListener implements DialogInterface.OnClickListener {
    public final OrderHelper owner;
    public final MutableRef flag;
    public final GetIssuesResponse response;

    public SignInClickListener(final OrderHelper owner, final MutableRef flag, final GetIssuesResponse response) {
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
            open(NavigationController.Routes.getRouterFragment(owner.activity));
        }
    }

    /** Opens the authorization screen in the router. */
    protected void open(final RouterFragment router) {
        owner.fragmentManager.openAuthorization(router, null, 0);
    }
}
