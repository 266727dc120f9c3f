/*
 * Handles a dialog button click in one of two ways, chosen by kind. Kind 0 dismisses the dialog
 * once, guarded by a shared MutableRef flag. Any other kind dismisses the dialog and opens payload
 * as a URL through the link handler's owner context. target and payload are untyped and cast per
 * kind, so the caller must pair them with the right kind.
 */
package app.authorization;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.dialogs.MutableRef;
import app.logging.Logger;
import app.tasks.TaskHelper;

public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ActionClickListener(final int kind, final Object target, final Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        switch (this.kind) {
            case 0: {
                // Dismiss only on the first click.
                final MutableRef handled = (MutableRef)this.payload;
                // The flag must already hold a Boolean, since a null value throws when unboxed;
                // listeners that share one MutableRef all stop after the first dismissal.
                if (!(Boolean)handled.value) {
                    handled.value = Boolean.TRUE;
                    dialogInterface.dismiss();
                }
                return;
            }
            default: {
                final TaskHelper.LinkHandler linkHandler = (TaskHelper.LinkHandler)this.target;
                final String s = (String)this.payload;
                // The dialog closes before the launch, so it still closes if the URL is malformed
                // or no activity handles it; that failure is logged, not rethrown.
                dialogInterface.dismiss();
                try {
                    final Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(s));
                    linkHandler.owner.context.startActivity(intent);
                }
                catch (Exception e) {
                    Logger.logError(e);
                }
                return;
            }
        }
    }
}
