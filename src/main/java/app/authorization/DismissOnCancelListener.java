/*
 * Cancel listener for the device-authorization retry dialog. The first cancel sets the shared
 * handled flag, dismisses the dialog and disposes the pending request; once the flag is true,
 * later cancels do nothing.
 */
package app.authorization;

import android.content.DialogInterface;

import app.dialogs.MutableRef;

public final class DismissOnCancelListener implements DialogInterface.OnCancelListener {
    public final AuthorizationManager manager;
    public final MutableRef flagHolder;

    public DismissOnCancelListener(final AuthorizationManager manager, final MutableRef flagHolder) {
        this.manager = manager;
        this.flagHolder = flagHolder;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        if (!(Boolean) flagHolder.value) {
            flagHolder.value = Boolean.TRUE;
            dialog.dismiss();
            manager.cancelPending();
        }
    }
}
