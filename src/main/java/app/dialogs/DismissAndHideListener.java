/*
 * Button listener that dismisses its dialog and then reports a false result to the OrderHelper. It
 * keeps no flag, so each click repeats both steps.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class DismissAndHideListener implements DialogInterface.OnClickListener {
    public final OrderHelper owner;

    public DismissAndHideListener(final OrderHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        this.owner.notifyResult(false);
    }
}
