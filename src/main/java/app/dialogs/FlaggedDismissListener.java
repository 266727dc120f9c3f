/*
 * Single-use button handler tied to a shared MutableRef. Once the flag is true, every click is
 * ignored.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class FlaggedDismissListener implements DialogInterface.OnClickListener {
    public final OrderHelper owner;
    public final MutableRef flag;

    public FlaggedDismissListener(final OrderHelper owner, final MutableRef flag) {
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final OrderHelper owner = this.owner;
        final MutableRef flag = this.flag;
        // The flag is set before the activity check, so a click during finishing spends the one
        // allowed action. Otherwise the dialog closes, inProgress drops to false and a false
        // result is reported.
        if (!(Boolean) flag.value) {
            flag.value = Boolean.TRUE;
            if (!owner.activity.isFinishing()) {
                dialog.dismiss();
                owner.inProgress = false;
                owner.notifyResult(false);
            }
        }
    }
}
