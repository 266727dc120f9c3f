/*
 * On dialog cancel, dismisses the dialog and reports a false result to the OrderHelper, at most
 * once per shared flag.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class DismissAndCloseCancelListener implements DialogInterface.OnCancelListener {
    public final OrderHelper dialog;
    public final MutableRef flag;

    public DismissAndCloseCancelListener(OrderHelper orderHelper, MutableRef mutableRef) {
        this.dialog = orderHelper;
        this.flag = mutableRef;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        OrderHelper orderHelper = this.dialog;
        MutableRef mutableRef = this.flag;
        // The flag is set before dismissing, so any later callback sharing it will not report a
        // second result.
        if (!((Boolean) mutableRef.value).booleanValue()) {
            mutableRef.value = true;
            dialogInterface.dismiss();
            orderHelper.notifyResult(false);
        }
    }
}
