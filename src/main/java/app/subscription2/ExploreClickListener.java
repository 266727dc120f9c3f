/*
 * Button handler of the unlimited-access notice; it only dismisses the dialog, after which
 * UnlimitedDismissListener disposes the presenter.
 */
package app.subscription2;

import android.content.DialogInterface;

public final class ExploreClickListener implements DialogInterface.OnClickListener {
    public final TrialPresenter presenter;

    public ExploreClickListener(TrialPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.presenter.getClass();
        dialog.dismiss();
    }
}
