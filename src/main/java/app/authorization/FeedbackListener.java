/*
 * Claims the one action the dialog allows, closes the dialog, then composes a mail to the
 * configured support address with a fixed subject. The shared MutableRef flag makes whichever
 * handler runs first win; later clicks return at once. The support address is read from the app
 * container's configuration at click time, not at construction.
 */
package app.authorization;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.di2.AppContainer;
import app.dialogs.MutableRef;

import com.hola.ipad.stdviewer.R;

/**
 * "Feedback" button of the device-authorization failure dialog: closes the dialog once (handled
 * is shared with the other buttons) and opens a mail to the support address.
 */
public final class FeedbackListener implements DialogInterface.OnClickListener {
    public final AuthorizationManager manager;
    public final MutableRef<Boolean> handled;

    public FeedbackListener(final AuthorizationManager manager, final MutableRef<Boolean> handled) {
        this.manager = manager;
        this.handled = handled;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // handled.value is unboxed here, so the shared ref must hold a Boolean before any click; a
        // null value throws NullPointerException.
        if (handled.value) {
            return;
        }
        // The flag is set before the address check, so a click when no support address is
        // configured still uses up the dialog's single action.
        handled.value = Boolean.TRUE;
        dialog.dismiss();
        final String email = AppContainer.getInstance().getAppConfiguration().account.supportEmail;
        if (email == null || email.isEmpty()) {
            return;
        }
        final Context context = manager.context;
        // ACTION_SENDTO with a mailto: URI targets mail apps only, and FLAG_ACTIVITY_NEW_TASK lets
        // the start work from a context that is not an Activity.
        final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email))
                .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.more_send_us_feedback))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With no app able to handle mailto the failure is only logged; the dialog is already gone
        // by then.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            timber.log.Timber.w(e);
        }
    }
}
