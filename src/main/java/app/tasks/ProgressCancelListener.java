package app.tasks;

import android.content.DialogInterface;

/**
 * The reader cancelled the progress shown while the text view's page gets ready: the progress is
 * forgotten (a later wait shows a new one) and the text view dialog is closed.
 */
public final class ProgressCancelListener implements DialogInterface.OnCancelListener {
    public final TextViewDialog dialog;

    public ProgressCancelListener(TextViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface progress) {
        dialog.progressDialog = null;
        dialog.dismiss();
    }
}
