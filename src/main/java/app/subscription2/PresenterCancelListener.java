/*
 * Cancel listener for the trial confirmation dialog; cancelling clears the presenter's
 * subscriptions, as that dialog's cancel button does.
 */
package app.subscription2;

import android.content.DialogInterface;

public final class PresenterCancelListener implements DialogInterface.OnCancelListener {
    public final TrialPresenter presenter;

    public PresenterCancelListener(TrialPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.presenter.dispose();
    }
}
