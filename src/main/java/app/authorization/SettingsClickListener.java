/*
 * Handles a dialog button click in one of two ways, chosen by kind. Kind 0 cancels the dialog and
 * the manager's pending work, as CancelClickListener kind 0 does. Any other kind opens the system
 * location-source settings screen for a result.
 */
package app.authorization;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

public final class SettingsClickListener implements DialogInterface.OnClickListener
{
    public final Object target;
    public final int kind;
    
    public SettingsClickListener(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int b) {
        switch (this.kind) {
            case 0: {
                final AuthorizationManager authorizationManager = (AuthorizationManager)this.target;
                dialogInterface.cancel();
                authorizationManager.cancelPending();
                return;
            }
            default: {
                ((Activity)this.target).startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 22001);
                return;
            }
        }
    }
}
