package app.authorization;

import android.content.DialogInterface;

import io.reactivex.functions.Action;

/**
 * Retry on the connection error dialog: closes it and runs the retry action the error handler was
 * given. target must match the kind or the cast throws ClassCastException.
 */
public final class RetryErrorListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public RetryErrorListener(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        switch (this.kind) {
            case 0:
            default: {
                dialog.dismiss();
                try {
                    ((Action) this.target).run();
                } catch (Exception e) {
                    timber.log.Timber.e(e);
                }
                return;
            }
        }
    }
}
