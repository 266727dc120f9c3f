/*
 * Checks the network and either goes on through connectedListener or shows a cancelable alert with
 * Retry and Cancel. show() copies the Function0 fields into the PromptDialog listeners and then
 * runs checkConnection, so those fields must be set before show is called.
 */
package app.dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import app.di2.AppContainer;

import com.hola.ipad.stdviewer.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import startup.ConnectionErrorHandler;

public final class ConnectionErrorDialog extends PromptDialog {
    /**
     * When not connected, shows the error and does not notify connectedListener; when connected
     * with no listener set, nothing happens.
     */
    public final void checkConnection() {
        if (!NetworkUtils.isConnected()) {
            showConnectionError();
            return;
        }
        ConnectedListener connectedListener = this.connectedListener;
        if (connectedListener != null) {
            connectedListener.onConnected();
        }
    }

    public final void showConnectionError() {
        // When the configuration turns the alert off, no dialog is built and resultCallback is not
        // told.
        if (AppContainer.getInstance().getAppConfiguration().options.connectionErrorsDisabled) {
            return;
        }
        // One flag, starting false, goes to the cancel listener and both buttons so they share a
        // single state.
        MutableRef mutableRef = new MutableRef<>(Boolean.FALSE);
        Context context = this.context;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String str = this.errorMessage;
        // A null errorMessage falls back to the default connection-error string.
        if (str == null) {
            str = context.getString(R.string.error_connection);
        }
        AlertDialog.Builder params = builder;
        params.setMessage(str);
        params.setCancelable(true);
        params.setOnCancelListener(new CancelFlagListener(mutableRef, this));
        builder.setPositiveButton(context.getString(R.string.btn_retry), new OkFlagClickListener(mutableRef, this));
        builder.setNegativeButton(context.getString(R.string.btn_cancel), new FlagCallbackClickListener(mutableRef, this));
        builder.show();
        // resultCallback is told after the alert is shown, and it must be a ConnectionErrorHandler
        // because it is cast to one.
        ResultCallback resultCallback = this.resultCallback;
        if (resultCallback != null) {
            ((ConnectionErrorHandler) resultCallback).onConnectionError();
        }
    }

    /** Runs once connected: at once, or after Retry (the callers' form of connectedListener). */
    public Function0<Unit> onRetry;
    /** Runs when the prompt is cancelled (the callers' form of closeListener). */
    public Function0<Unit> onNeutral;

    /** Goes on with onRetry when connected, else shows the connection error with Retry. */
    public final void show() {
        // A null Function0 leaves any listener already set in place rather than clearing it.
        if (onRetry != null) {
            connectedListener = onRetry::invoke;
        }
        if (onNeutral != null) {
            closeListener = onNeutral::invoke;
        }
        checkConnection();
    }

    public ConnectionErrorDialog(Context context) {
        super(context);
    }
}
