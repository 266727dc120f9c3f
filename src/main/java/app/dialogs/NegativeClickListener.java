/*
 * Button listener that, unless the activity is finishing, dismisses the dialog, clears the
 * helper's inProgress flag and reports a false result. Every click repeats this.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class NegativeClickListener implements DialogInterface.OnClickListener {
    public final OrderHelper owner;

    public NegativeClickListener(final OrderHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final OrderHelper owner = this.owner;
        if (!owner.activity.isFinishing()) {
            dialog.dismiss();
            owner.inProgress = false;
            owner.notifyResult(false);
        }
    }
}
