/*
 * No button of the internal-memory confirmation in confirmStorageLocation. The first tap sets the
 * shared flag, cancels the dialog, passes the preferences, PressReader.UseInternalMemory and false
 * to m8_2.b, and delivers the selected service. The storage flag delivered is the one given to
 * confirmStorageLocation, not the answer; taps after the flag is set do nothing.
 */
package app.authorization;

import android.content.DialogInterface;

import com.google.android.gms.internal.measurement.m8_2;

import app.dialogs.MutableRef;

public final class UseInternalMemoryNoListener implements DialogInterface.OnClickListener {
    public final AuthorizationManager manager;
    public final MutableRef flagHolder;
    public final boolean useInternalMemory;

    public UseInternalMemoryNoListener(
            final AuthorizationManager manager, final MutableRef flagHolder,
            final boolean useInternalMemory
    ) {
        this.manager = manager;
        this.flagHolder = flagHolder;
        this.useInternalMemory = useInternalMemory;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        if (!(Boolean) flagHolder.value) {
            flagHolder.value = Boolean.TRUE;
            dialog.cancel();
            m8_2.b(manager.preferences.prefs, "PressReader.UseInternalMemory", false);
            manager.deliverResult(manager.selectedService, useInternalMemory);
        }
    }
}
