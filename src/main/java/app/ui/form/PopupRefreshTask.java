/*
 * Runnable that, when an EditTextSpinner's popup is showing, dismisses it and shows it again, then
 * requests focus on the stored view. It does nothing when the popup is null or hidden. Any
 * Throwable thrown on the way is logged rather than propagated.
 */
package app.ui.form;

import android.view.View;
import android.widget.ListPopupWindow;

import com.evsanor.pressreader.android.accounts.payment.view.EditTextSpinner;

import logging.Logger;

public final class PopupRefreshTask
implements Runnable {
    public final EditTextSpinner spinner;
    public final View anchorView;

    public PopupRefreshTask(EditTextSpinner editTextSpinner, View view) {
        this.spinner = editTextSpinner;
        this.anchorView = view;
    }

    @Override
    public final void run() {
        View view = this.anchorView;
        // The popup is read from the spinner when the task runs, not when it is built.
        ListPopupWindow listPopupWindow = this.spinner.popupWindow;
        if (listPopupWindow != null) {
            try {
                if (!listPopupWindow.isShowing()) return;
                listPopupWindow.dismiss();
                listPopupWindow.show();
                view.requestFocus();
            }
            catch (Throwable throwable) {
                Logger.error(throwable);
            }
        }
    }
}
