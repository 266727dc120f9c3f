package app.newspaper.listeners;

import android.content.DialogInterface;

/** Cancel in the postpone-sleep dialog: closes it, keeping the saved postponement. */
public final class SleepCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
