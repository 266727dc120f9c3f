/*
 * Reports a result of true to the OrderHelper whenever its dialog is cancelled rather than closed
 * by a button.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class CancelCallbackListener implements DialogInterface.OnCancelListener {
    public final OrderHelper owner;

    public CancelCallbackListener(final OrderHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        this.owner.notifyResult(true);
    }
}
