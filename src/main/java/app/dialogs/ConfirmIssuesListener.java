/*
 * Closes an order prompt from a dialog button, at most once per shared flag, and hands the issues
 * response to the success callback.
 */
package app.dialogs;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

public final class ConfirmIssuesListener implements DialogInterface.OnClickListener {
    public final OrderHelper dialog;
    public final MutableRef flag;
    public final GetIssuesResponse response;

    public ConfirmIssuesListener(OrderHelper orderHelper, MutableRef mutableRef, GetIssuesResponse getIssuesResponse) {
        this.dialog = orderHelper;
        this.flag = mutableRef;
        this.response = getIssuesResponse;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        OrderHelper orderHelper = this.dialog;
        MutableRef mutableRef = this.flag;
        // Only the first callback to find the shared flag false acts; it sets the flag before
        // dismissing, so a second tap cannot report twice.
        if (!((Boolean) mutableRef.value).booleanValue()) {
            mutableRef.value = true;
            dialogInterface.dismiss();
            orderHelper.notifyResult(false);
            // The false result reaches notifyResult before onSuccess runs, and with no
            // responseListener that is all that happens.
            OrderHelper.ResponseListener responseListener = orderHelper.responseListener;
            if (responseListener != null) {
                responseListener.onSuccess(this.response);
            }
        }
    }
}
