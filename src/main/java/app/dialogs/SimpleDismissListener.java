/*
 * Button listener that dismisses the clicked dialog and does nothing more.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class SimpleDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
