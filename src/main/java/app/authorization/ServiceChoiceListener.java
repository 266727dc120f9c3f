package app.authorization;

import android.content.DialogInterface;

import app.dialogs.MutableRef;

/**
 * Item click of the service chooser: the first pick closes the chooser and activates that service;
 * handled keeps a second tap from activating another one.
 */
public final class ServiceChoiceListener implements DialogInterface.OnClickListener {
    public final MutableRef handled;
    public final ServiceSelectionHandler selectionHandler;

    public ServiceChoiceListener(final MutableRef handled, final ServiceSelectionHandler selectionHandler) {
        this.handled = handled;
        this.selectionHandler = selectionHandler;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        if (!(Boolean) handled.value) {
            handled.value = Boolean.TRUE;
            dialog.dismiss();
            selectionHandler.onServiceSelected(which);
        }
    }
}
