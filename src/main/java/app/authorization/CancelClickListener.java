/*
 * Handles a dialog button click in one of two ways, chosen by kind. Kind 0 cancels the dialog and
 * then drops the AuthorizationManager's pending work; any other kind calls apply on an AppSettings
 * target.
 */
package app.authorization;

import android.content.DialogInterface;

import app.settings.AppSettings;

public final class CancelClickListener implements DialogInterface.OnClickListener
{
    public final Object target;
    public final int kind;
    
    public CancelClickListener(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        switch (this.kind) {
            case 0: {
                // target must be an AuthorizationManager for kind 0; any other type throws
                // ClassCastException before the dialog is touched.
                final AuthorizationManager authorizationManager = (AuthorizationManager)this.target;
                dialogInterface.cancel();
                authorizationManager.cancelPending();
                return;
            }
            default: {
                ((AppSettings)this.target).apply();
                return;
            }
        }
    }
}
