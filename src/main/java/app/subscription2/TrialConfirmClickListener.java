/*
 * Positive-button handler of the trial confirmation dialog; it dismisses the dialog and keeps the
 * presenter and the eligibility response it was built with.
 */
package app.subscription2;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.registration.Subscription;

public final class TrialConfirmClickListener implements DialogInterface.OnClickListener {
    public final TrialEligibilityResponse eligibility;
    public final TrialPresenter presenter;

    public TrialConfirmClickListener(TrialPresenter presenter, Subscription subscription, TrialEligibilityResponse eligibility) {
        this.presenter = presenter;
        this.eligibility = eligibility;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.presenter.getClass();
        dialog.dismiss();
        String promoName = this.eligibility.promoCode;
    }
}
