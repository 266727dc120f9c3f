/*
 * Replaces the clicked dialog with a list chooser built from the devices captured at construction.
 * On a pick, it looks up the current service's client number and unregisters the chosen device on
 * the IO scheduler. The manager supplies the context, the service lookup and the unregister call,
 * so the picked device's id and that account id are the only data passed on.
 */
package app.authorization;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.devicemanagement.model.AccountDevice;
import com.hola.ipad.stdviewer.R;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * "Manage devices" on the device-limit error: lists the account's devices; the one picked is
 * deactivated (unregistered from the current account) off the main thread, which frees a place
 * for this device.
 */
public final class ManageDevicesListener implements DialogInterface.OnClickListener {
    public final AuthorizationManager manager;
    public final List<AccountDevice> devices;

    public ManageDevicesListener(final AuthorizationManager manager, final List<AccountDevice> devices) {
        this.manager = manager;
        this.devices = devices;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        // A null or empty list leaves no dialog on screen, since the first one was already
        // dismissed above.
        if (devices == null || devices.isEmpty()) {
            return;
        }
        final Context context = manager.context;
        final String[] names = new String[devices.size()];
        for (int i = 0; i < names.length; i++) {
            final AccountDevice device = devices.get(i);
            // A device with no name is labelled by its model; names keeps the list's order, so the
            // chooser's position maps straight back to devices.
            names[i] = device.getName() != null ? device.getName() : device.getModel();
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.manage_devices)
                .setItems(names, (chooser, position) -> {
                    chooser.dismiss();
                    final AccountDevice device = devices.get(position);
                    final Service service = manager.serviceManager.getCurrentService();
                    // The account id is read on the main thread when the pick happens; with no
                    // current service, null is passed on.
                    final String accountId = service == null ? null : service.getClientNumber();
                    // The exception is caught and logged inside the task, so a failed unregister
                    // never reaches the IO scheduler.
                    Schedulers.io().scheduleDirect(() -> {
                        try {
                            manager.unregister(device.getDeviceId(), accountId, null);
                        } catch (RuntimeException e) {
                            timber.log.Timber.e(e);
                        }
                    });
                })
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }
}
