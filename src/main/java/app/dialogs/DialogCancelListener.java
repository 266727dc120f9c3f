/*
 * Routes a dialog cancel by kind: kind 0 closes an order prompt once, and any other kind hands off
 * to BaseFragment.handleDialogCancel.
 */
package app.dialogs;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.fragment.BaseFragment;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    /**
     * target and state are typed by kind: for 0 an OrderHelper and a MutableRef holding a Boolean,
     * otherwise a BaseFragment and an OnCancelListener; a mismatch throws ClassCastException.
     */
    public final Object target;
    public final Object state;

    public DialogCancelListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.state = obj2;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                OrderHelper orderHelper = (OrderHelper) obj;
                MutableRef mutableRef = (MutableRef) this.state;
                // Only the first cancel that finds the flag false dismisses and reports false.
                if (!((Boolean) mutableRef.value).booleanValue()) {
                    mutableRef.value = true;
                    dialogInterface.dismiss();
                    orderHelper.notifyResult(false);
                    return;
                }
                return;
            default:
                BaseFragment.handleDialogCancel((BaseFragment) obj, (DialogInterface.OnCancelListener) this.state, dialogInterface);
                return;
        }
    }
}
