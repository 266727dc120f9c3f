/*
 * Dialog button listener that acts on its first click while the activity is still running: it
 * dismisses the dialog, clears the OrderHelper's inProgress flag and reports a false result
 * through notifyResult.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class DismissAndResetClickListener implements DialogInterface.OnClickListener {
    public final OrderHelper dialogOwner;
    public final MutableRef flag;

    public DismissAndResetClickListener(OrderHelper dialogOwner, MutableRef mutableRef) {
        this.dialogOwner = dialogOwner;
        this.flag = mutableRef;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        OrderHelper orderHelper = this.dialogOwner;
        MutableRef mutableRef = this.flag;
        // The shared MutableRef guards against handling the click twice, since once it is TRUE
        // later clicks do nothing; its value must already hold a non-null Boolean.
        if (!((Boolean) mutableRef.value).booleanValue() && !orderHelper.activity.isFinishing()) {
            mutableRef.value = Boolean.TRUE;
            dialogInterface.dismiss();
            orderHelper.inProgress = false;
            orderHelper.notifyResult(false);
        }
    }
}
