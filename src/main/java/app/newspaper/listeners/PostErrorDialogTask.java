/*
 * Shows the storage error dialog for a NewspaperView storage listener. The first run builds a
 * cancelable alert with the storage-not-available message and stores it in progressDialog. Later
 * runs show that stored dialog again instead of building a new one.
 */
package app.newspaper.listeners;

import android.app.Dialog;


import com.hola.ipad.stdviewer.R;
import com.evsanor.pressreader.android.NewspaperView;

public final class PostErrorDialogTask implements Runnable {
    public final NewspaperView.StorageListener owner;

    public PostErrorDialogTask(NewspaperView.StorageListener storageListener) {
        this.owner = storageListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NewspaperView.StorageListener storageListener = this.owner;
        NewspaperView newspaperView = storageListener.owner;
        Dialog dialog = newspaperView.progressDialog;
        if (dialog == null) {
            androidx.appcompat.app.AlertDialog.Builder aVar = new androidx.appcompat.app.AlertDialog.Builder(newspaperView);
            aVar.setTitle(R.string.error_dialog_title);
            aVar.setMessage(R.string.error_storage_not_available);
            androidx.appcompat.app.AlertDialog.Builder params = aVar;
            params.setCancelable(true);
            // Cancelling the dialog goes to DialogDismissHandler kind 0 with the same storage
            // listener.
            params.setOnCancelListener(new DialogDismissHandler(0, storageListener));
            newspaperView.progressDialog = aVar.show();
            return;
        }
        dialog.show();
    }
}
