package app.dialogs;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.RouterFragment;

/**
 * "Sign up" on the authorization dialog of an anonymous reader: as "Sign in", but it opens the
 * registration screen; the order is processed again once the account exists.
 */
public final class SignUpClickListener extends SignInClickListener {
    public SignUpClickListener(final OrderHelper owner, final MutableRef flag, final GetIssuesResponse response) {
        super(owner, flag, response);
    }

    @Override
    protected void open(final RouterFragment router) {
        owner.fragmentManager.openRegistration(router, null, 0);
    }
}
