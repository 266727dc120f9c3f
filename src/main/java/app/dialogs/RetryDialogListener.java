/*
 * Button listener that, on the first click for a shared flag, dismisses its dialog and calls
 * proceed on the OrderHelper to continue the order flow.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class RetryDialogListener implements DialogInterface.OnClickListener {
    public final OrderHelper owner;
    public final MutableRef flag;

    public RetryDialogListener(final OrderHelper owner, final MutableRef flag) {
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final OrderHelper owner = this.owner;
        final MutableRef flag = this.flag;
        // Later clicks, on this listener or any other sharing the flag, are ignored.
        if (!(Boolean) flag.value) {
            flag.value = Boolean.TRUE;
            dialog.dismiss();
            owner.proceed();
        }
    }
}
