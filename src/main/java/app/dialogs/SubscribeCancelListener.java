package app.dialogs;

import android.content.DialogInterface;

/**
 * Cancelling the subscribe-or-sign-in offer ends the order without a purchase, so false is
 * reported.
 */
public final class SubscribeCancelListener implements DialogInterface.OnCancelListener {
    public final OrderHelper owner;

    public SubscribeCancelListener(final OrderHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        this.owner.notifyResult(false);
    }
}
