package app.authorization;

import android.content.DialogInterface;

import app.dialogs.MutableRef;

/**
 * Retry on the device-authorization failure dialog: runs the automatic authorization again. The device-authorization dialog's listeners share handled, so only the first of them acts;
 * target must match the kind or the cast throws ClassCastException.
 */
public final class RetryMemoryListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final MutableRef handled;

    public RetryMemoryListener(final int kind, final Object target, final MutableRef handled) {
        this.kind = kind;
        this.target = target;
        this.handled = handled;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        switch (this.kind) {
            case 0:
            default: {
                final AuthorizationManager manager = (AuthorizationManager) this.target;
                if (!(Boolean) handled.value) {
                    handled.value = Boolean.TRUE;
                    dialog.dismiss();
                    manager.authorizeAutomatically();
                }
                return;
            }
        }
    }
}
