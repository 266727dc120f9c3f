/*
 * Cancel-button handler of the trial network-error dialog; it only dismisses the dialog, and that
 * dismissal runs ErrorDismissListener's dispose.
 */
package app.subscription2;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final TrialPresenter presenter;

    public CancelClickListener(TrialPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.presenter.getClass();
        dialog.dismiss();
    }
}
