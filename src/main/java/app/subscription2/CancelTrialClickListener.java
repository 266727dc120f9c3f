/*
 * Cancel-button handler of the trial confirmation dialog: it clears the presenter's subscriptions
 * through dispose() and then dismisses the dialog.
 */
package app.subscription2;

import android.content.DialogInterface;

public final class CancelTrialClickListener implements DialogInterface.OnClickListener {
    public final TrialPresenter presenter;

    public CancelTrialClickListener(TrialPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.presenter.dispose();
        dialog.dismiss();
    }
}
