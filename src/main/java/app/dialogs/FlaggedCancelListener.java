/*
 * Handles a button at most once per shared flag. The first click sets the flag, and only while the
 * activity is still running does it dismiss the dialog, clear inProgress and report a false
 * result.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class FlaggedCancelListener implements DialogInterface.OnClickListener {
    public final OrderHelper owner;
    public final MutableRef flag;

    public FlaggedCancelListener(final OrderHelper owner, final MutableRef flag) {
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final OrderHelper owner = this.owner;
        final MutableRef flag = this.flag;
        if (!(Boolean) flag.value) {
            flag.value = Boolean.TRUE;
            // A click while the activity is finishing still uses up the flag, so later clicks also
            // do nothing.
            if (!owner.activity.isFinishing()) {
                dialog.dismiss();
                owner.inProgress = false;
                owner.notifyResult(false);
            }
        }
    }
}
