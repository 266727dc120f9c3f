package app.authorization;

import android.content.DialogInterface;

/**
 * Cancel on an authorization error dialog: closes it and drops the pending authorization.
 */
public final class DeviceCancelListener implements DialogInterface.OnClickListener {
    public final AuthorizationManager manager;

    public DeviceCancelListener(final AuthorizationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
        manager.cancelPending();
    }
}
