/*
 * Dismisses the dialog on the first click only, and only while the owner's activity is not
 * finishing; setting the shared MutableRef to TRUE makes every later click a no-op. Unlike
 * DismissAndResetClickListener, it leaves the OrderHelper's state untouched.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class DismissOnceClickListener implements DialogInterface.OnClickListener {
    public final OrderHelper dialogOwner;
    public final MutableRef flag;

    public DismissOnceClickListener(OrderHelper dialogOwner, MutableRef mutableRef) {
        this.dialogOwner = dialogOwner;
        this.flag = mutableRef;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        OrderHelper orderHelper = this.dialogOwner;
        MutableRef mutableRef = this.flag;
        if (!((Boolean) mutableRef.value).booleanValue() && !orderHelper.activity.isFinishing()) {
            mutableRef.value = Boolean.TRUE;
            dialogInterface.dismiss();
        }
    }
}
