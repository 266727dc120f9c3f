/*
 * Closes the dialog on any button press, ignoring which button it was.
 */
package app.authorization;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
    }
}
