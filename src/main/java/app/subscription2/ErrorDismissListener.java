/*
 * Dismiss listener for the trial network-error dialog; however the dialog closes, all of the
 * presenter's subscriptions are cleared.
 */
package app.subscription2;

import android.content.DialogInterface;

public final class ErrorDismissListener implements DialogInterface.OnDismissListener {
    public final TrialPresenter presenter;

    public ErrorDismissListener(TrialPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.presenter.dispose();
    }
}
