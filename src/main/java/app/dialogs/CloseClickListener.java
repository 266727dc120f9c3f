/*
 * Button listener whose only effect is to dismiss the dialog it belongs to.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class CloseClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
