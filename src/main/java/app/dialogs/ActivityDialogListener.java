/*
 * Handles a dialog button click at most once per shared flag. The kind chosen by the constructor
 * picks between two behaviours. Both paths set the flag to true before acting, so later clicks,
 * here or on any listener holding the same MutableRef, do nothing.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

public final class ActivityDialogListener implements DialogInterface.OnClickListener {
    /**
     * 0 means target is an OrderHelper and 1 an Activity; onClick treats every value other than 0
     * as the Activity case.
     */
    public final int kind;
    public final MutableRef flag;
    public final Object target;

    public ActivityDialogListener(final OrderHelper owner, final MutableRef flag) {
        this.kind = 0;
        this.target = owner;
        this.flag = flag;
    }

    public ActivityDialogListener(final MutableRef flag, final Activity activity) {
        this.kind = 1;
        this.flag = flag;
        this.target = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final MutableRef flag = this.flag;
        switch (this.kind) {
            case 0:
                final OrderHelper owner = (OrderHelper) this.target;
                // flag.value must already hold a Boolean, because a null value fails on unboxing.
                if (!(Boolean) flag.value) {
                    flag.value = Boolean.TRUE;
                    dialog.dismiss();
                    owner.inProgress = false;
                    owner.notifyResult(false);
                }
                break;
            default:
                final Activity activity = (Activity) this.target;
                if (!(Boolean) flag.value) {
                    flag.value = Boolean.TRUE;
                    // A finishing activity still uses up the flag, but its dialog is left open.
                    if (!activity.isFinishing()) {
                        dialog.dismiss();
                    }
                }
        }
    }
}
