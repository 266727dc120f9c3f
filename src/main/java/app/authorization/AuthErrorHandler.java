/*
 * Error callback for the user-name authorization started by
 * AuthorizationManager.authorize(userName, activationNumber, clientNumber). It reports the
 * failure, hides the progress and then either cancels the pending request or shows a dialog. An
 * IOException gets a connection-error dialog whose Retry button carries the same three
 * credentials, so the request can be repeated. Any other error gets a titled dialog with only an
 * OK button.
 */
package app.authorization;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.hola.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.auth.AuthorizationException;

import java.io.IOException;

import logging.Logger;

public final class AuthErrorHandler implements io.reactivex.functions.Consumer {
    public final AuthorizationManager manager;
    public final String userName;
    public final String activationNumber;
    public final String clientNumber;

    public AuthErrorHandler(
            final AuthorizationManager manager, final String userName,
            final String activationNumber, final String clientNumber
    ) {
        this.manager = manager;
        this.userName = userName;
        this.activationNumber = activationNumber;
        this.clientNumber = clientNumber;
    }

    @Override
    public void accept(final Object t) {
        // The cast relies on RxJava handing error consumers only Throwables; anything else would
        // throw ClassCastException here.
        final Throwable error = (Throwable) t;
        Logger.report(error);
        manager.hideProgress();
        final boolean isConnectionError = error instanceof IOException;
        final Context context = manager.context;
        final String errorText;
        if (isConnectionError) {
            errorText = context.getString(R.string.error_connection);
        } else {
            errorText = context.getString(R.string.error_user_authorization);
        }
        // finishOnError comes from a false constant in AuthorizationManager, so one of the two
        // dialog branches below is the one taken; with it set, the request would be disposed
        // quietly instead.
        if (manager.finishOnError) {
            final AuthorizationException ex = new AuthorizationException(errorText, error);
            manager.cancelPending();
        } else if (isConnectionError) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            final AlertDialog.Builder params = builder;
            params.setMessage(errorText);
            // Not cancelable, so the dialog can only be left through Retry or Cancel, each of
            // which has its own listener.
            params.setCancelable(false);
            final String retryText = context.getString(R.string.btn_retry);
            builder.setPositiveButton(retryText,
                    new RetryClickListener(manager, userName, activationNumber, clientNumber));
            builder.setNegativeButton(context.getString(R.string.btn_cancel),
                    new CancelClickListener(0, manager));
            builder.show();
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.error_dialog_title);
            builder.setMessage(errorText);
            builder.setPositiveButton(context.getString(R.string.btn_ok), new DismissClickListener());
            builder.show();
        }
    }
}
