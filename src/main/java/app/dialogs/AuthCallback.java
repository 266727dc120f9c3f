/*
 * Receives the outcome of a user authorization started for an OrderHelper and feeds it back into
 * that helper's order flow. Success and cancel both clear the stored access info and call proceed,
 * so the next step starts without the old access data. On success the authorization is also
 * reported to the tracker when a current service exists. Errors only show a dialog.
 */
package app.dialogs;

import android.content.Context;
import android.text.TextUtils;

import vr.AuthProvider;

import com.google.android.gms.internal.ads.kr_2;
import com.hola.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;

public final class AuthCallback implements AuthProvider.Callback {
    public final OrderHelper owner;
    public final String serviceName;

    public AuthCallback(final OrderHelper owner, final String serviceName) {
        this.owner = owner;
        this.serviceName = serviceName;
    }

    @Override
    public void onError(final String errorMessage) {
        final OrderHelper owner = this.owner;
        if (!owner.activity.isFinishing()) {
            final Context context = owner.activity;
            final String title = context.getString(R.string.error_dialog_title);
            // A null or empty message falls back to the generic authorization error text.
            final String message = TextUtils.isEmpty(errorMessage)
                    ? owner.activity.getString(R.string.error_user_authorization) : errorMessage;
            DialogHelper.createErrorDialog(context, title, message).show();
        }
    }

    @Override
    public void onSuccess(final String accessToken, final boolean userBanned) {
        // When this is null the tracker call is skipped, but the flow still proceeds.
        final Service service = kr_2.a();
        final OrderHelper owner = this.owner;
        if (service != null) {
            owner.tracker.onAuthorized(service, this.serviceName);
        }
        owner.state.accessInfo = null;
        owner.proceed();
    }

    @Override
    public void onCancel() {
        final OrderHelper owner = this.owner;
        owner.state.accessInfo = null;
        owner.proceed();
    }
}
