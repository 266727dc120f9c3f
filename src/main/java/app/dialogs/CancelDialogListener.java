/*
 * On dialog cancel, dismisses the dialog and reports a false result to the OrderHelper, then tells
 * its tracker about the cancellation.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnCancelListener {
    public final OrderHelper owner;

    public CancelDialogListener(final OrderHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        final OrderHelper owner = this.owner;
        dialog.dismiss();
        owner.notifyResult(false);
        owner.tracker.onCancelled();
    }
}
