/*
 * Dialog button listener that only cancels the dialog it belongs to, so any cancel listener set on
 * that dialog runs next.
 */
package app.newspaper.listeners;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.NewspaperView;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        String str = NewspaperView.pendingArticleId;
        dialogInterface.cancel();
    }
}
