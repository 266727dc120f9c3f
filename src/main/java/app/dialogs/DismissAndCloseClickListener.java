/*
 * On a dialog button click, dismisses the dialog and tells the OrderHelper the result is false,
 * once per shared flag.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class DismissAndCloseClickListener implements DialogInterface.OnClickListener {
    public final OrderHelper dialog;
    public final MutableRef flag;

    public DismissAndCloseClickListener(OrderHelper orderHelper, MutableRef mutableRef) {
        this.dialog = orderHelper;
        this.flag = mutableRef;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        OrderHelper orderHelper = this.dialog;
        MutableRef mutableRef = this.flag;
        // A flag already true means another callback has closed the prompt, so this click does
        // nothing.
        if (!((Boolean) mutableRef.value).booleanValue()) {
            mutableRef.value = true;
            dialogInterface.dismiss();
            orderHelper.notifyResult(false);
        }
    }
}
