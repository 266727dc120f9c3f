/*
 * Dismiss listener for the unlimited-access notice; however the notice closes, the presenter's
 * subscriptions are cleared through dispose().
 */
package app.subscription2;

import android.content.DialogInterface;

public final class UnlimitedDismissListener implements DialogInterface.OnDismissListener {
    public final TrialPresenter presenter;

    public UnlimitedDismissListener(TrialPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.presenter.dispose();
    }
}
