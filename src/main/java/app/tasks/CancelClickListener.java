package app.tasks;

import android.content.DialogInterface;

/** The "no" button of the text view's question before an outside link: closes the question only. */
public final class CancelClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
