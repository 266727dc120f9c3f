/*
 * AlertDialog subclass whose show does nothing, so it can be built and configured without ever
 * appearing on screen.
 */
package app.dialogs;

import android.content.Context;

public final class NoShowAlertDialog extends androidx.appcompat.app.AlertDialog {

    public NoShowAlertDialog(Context context, int i) {
        super(context, i);
    }

    // Intentionally never displayed
    @Override
    public final void show() {
    }
}
