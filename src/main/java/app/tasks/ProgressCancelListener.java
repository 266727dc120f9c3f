package app.tasks;

import android.content.DialogInterface;

/**
 * The reader cancelled the progress shown while the text view's page gets ready: the text view
 * dialog is closed (the cancelled progress stays its progress, so no new one comes up).
 */
public final class ProgressCancelListener implements DialogInterface.OnCancelListener {
    public final TextViewDialog dialog;

    public ProgressCancelListener(TextViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface progress) {
        dialog.dismiss();
    }
}
