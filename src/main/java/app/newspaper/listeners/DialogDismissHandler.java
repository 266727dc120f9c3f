package app.newspaper.listeners;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.NewspaperView;

/**
 * The cancel of a reader dialog; kind 0 is the storage error (target: the reader's storage
 * listener): the files can't be read, so the reader closes.
 */
public final class DialogDismissHandler implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;

    public DialogDismissHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (kind == 0) {
            ((NewspaperView.StorageListener) target).owner.finish();
        }
    }
}
