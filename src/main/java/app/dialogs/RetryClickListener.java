/*
 * Button listener that records a retry click, dismisses the dialog and has the OrderHelper's
 * router navigate from its activity. There is no finishing check or once-only guard.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class RetryClickListener implements DialogInterface.OnClickListener {
    public final OrderHelper owner;

    public RetryClickListener(final OrderHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final OrderHelper owner = this.owner;
        owner.tracker.onRetryClicked();
        dialog.dismiss();
        owner.router.navigate(owner.activity);
    }
}
