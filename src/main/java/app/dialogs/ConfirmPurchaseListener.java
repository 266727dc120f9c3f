package app.dialogs;

import android.content.DialogInterface;

/**
 * "Confirm" on the issue purchase confirmation: the first click closes it and asks the server for
 * access to the issue (the purchase is charged to the signed-in account).
 */
public final class ConfirmPurchaseListener implements DialogInterface.OnClickListener {
    public final OrderHelper owner;
    public final MutableRef flag;

    public ConfirmPurchaseListener(final OrderHelper owner, final MutableRef flag) {
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        if (!(Boolean) flag.value) {
            flag.value = Boolean.TRUE;
            dialog.dismiss();
            owner.startRequestAccess();
        }
    }
}
