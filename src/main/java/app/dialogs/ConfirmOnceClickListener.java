/*
 * Button listener that dismisses its dialog and reports a false result to the OrderHelper, at most
 * once per shared flag.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class ConfirmOnceClickListener implements DialogInterface.OnClickListener {
    public final OrderHelper owner;
    public final MutableRef flag;

    public ConfirmOnceClickListener(final OrderHelper owner, final MutableRef flag) {
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final OrderHelper owner = this.owner;
        final MutableRef flag = this.flag;
        // The flag keeps the click from being handled twice
        if (!(Boolean) flag.value) {
            // Because the flag is set first, any other listener sharing this MutableRef also
            // becomes a no-op. flag.value must hold a Boolean.
            flag.value = Boolean.TRUE;
            dialog.dismiss();
            owner.notifyResult(false);
        }
    }
}
