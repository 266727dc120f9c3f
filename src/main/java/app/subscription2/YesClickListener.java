/*
 * Positive-button handler of the not-eligible dialog; it only dismisses the dialog, and
 * DualDismissListener kind 0 then disposes the presenter.
 */
package app.subscription2;

import android.content.DialogInterface;

public final class YesClickListener implements DialogInterface.OnClickListener {
    public final TrialPresenter presenter;

    public YesClickListener(TrialPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.presenter.getClass();
        dialog.dismiss();
    }
}
