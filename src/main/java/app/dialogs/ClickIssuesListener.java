/*
 * Closes an order prompt from a dialog button, at most once per shared flag, and reports the
 * issues response as a failure.
 */
package app.dialogs;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

public final class ClickIssuesListener implements DialogInterface.OnClickListener {
    public final OrderHelper dialog;
    public final MutableRef flag;
    public final GetIssuesResponse response;

    public ClickIssuesListener(OrderHelper orderHelper, MutableRef mutableRef, GetIssuesResponse getIssuesResponse) {
        this.dialog = orderHelper;
        this.flag = mutableRef;
        this.response = getIssuesResponse;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        OrderHelper orderHelper = this.dialog;
        MutableRef mutableRef = this.flag;
        // The flag may be shared by several callbacks; the first to find it false sets it, so
        // later clicks do nothing. It must already hold a Boolean, since a null value fails on
        // unboxing.
        if (!((Boolean) mutableRef.value).booleanValue()) {
            mutableRef.value = true;
            dialogInterface.dismiss();
            orderHelper.notifyResult(false);
            // responseListener is optional; with none set, only the dismissal and the false result
            // happen.
            OrderHelper.ResponseListener responseListener = orderHelper.responseListener;
            if (responseListener != null) {
                responseListener.onFailure(this.response);
            }
        }
    }
}
