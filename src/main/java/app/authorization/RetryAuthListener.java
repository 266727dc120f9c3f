package app.authorization;

import android.content.DialogInterface;

/**
 * Retry of the generic authorization error dialog: the dialog closes and the user starts over
 * from the form that is still shown.
 */
public final class RetryAuthListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
