package app.authorization;

import android.content.DialogInterface;

/**
 * Backing out of the device limit dialog drops the pending authorization, as its Cancel button
 * does.
 */
public final class DeviceDismissListener implements DialogInterface.OnCancelListener {
    public final AuthorizationManager manager;

    public DeviceDismissListener(final AuthorizationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        manager.cancelPending();
    }
}
