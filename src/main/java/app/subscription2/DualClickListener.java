package app.subscription2;

import android.content.DialogInterface;

/**
 * Shared dialog button listener chosen by kind; target must match the kind or the cast throws
 * ClassCastException.
 */
public final class DualClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DualClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            // Kind 0: "No" on the eligibility error drops the trial flow, as cancelling the trial
            // confirmation does.
            case 0:
            default:
                ((TrialPresenter) this.target).dispose();
                return;
        }
    }
}
