/*
 * Runnable that, when run, switches the owning dialog's webView to VISIBLE and does nothing else.
 */
package app.tasks;

import android.view.View;

public final class ShowViewTask implements Runnable {
    public final TextViewDialog.JsBridge owner;

    public ShowViewTask(TextViewDialog.JsBridge owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.dialog.webView.setVisibility(View.VISIBLE);
    }
}
