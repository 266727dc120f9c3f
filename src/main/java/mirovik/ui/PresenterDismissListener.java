/*
 * Clears the presenter's dialog reference on dismissal, so the next welcome popup builds a new
 * TextViewDialog instead of reusing the dismissed one.
 */
package mirovik.ui;

import android.content.DialogInterface;

public final class PresenterDismissListener implements DialogInterface.OnDismissListener {
    public final MiroVikPopupPresenter presenter;

    public PresenterDismissListener(MiroVikPopupPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        presenter.popupDialog = null;
    }
}
