/*
 * Button listener that reports a true result to the OrderHelper and leaves closing the dialog to
 * others.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class ExitClickListener implements DialogInterface.OnClickListener {
    public final OrderHelper owner;

    public ExitClickListener(final OrderHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        this.owner.notifyResult(true);
    }
}
