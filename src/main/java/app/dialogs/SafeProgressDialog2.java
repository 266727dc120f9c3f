package app.dialogs;

import android.app.ProgressDialog;
import android.content.Context;

public final class SafeProgressDialog2 extends ProgressDialog {
    public SafeProgressDialog2(Context context) {
        super(context);
    }

    @Override
    public final void dismiss() {
        // Any exception from the dismissal goes to Timber.e and is not rethrown.
        try {
            super.dismiss();
        } catch (Exception exc) {
            timber.log.Timber.Forest.e(exc);
        }
    }
}
