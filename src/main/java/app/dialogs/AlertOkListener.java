package app.dialogs;

import android.content.DialogInterface;

/**
 * OK on the message shown after an order went through: dismisses it and reports success, as
 * cancelling that message does.
 */
public final class AlertOkListener implements DialogInterface.OnClickListener {
    public final OrderHelper owner;

    public AlertOkListener(final OrderHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        this.owner.notifyResult(true);
    }
}
