/*
 * When run, this Action dismisses the presenter first and then the progress dialog it was given.
 */
package app.reading.actions;

import android.app.Dialog;
import android.app.ProgressDialog;

public final class DismissDialogTask implements io.reactivex.functions.Action {

    public final ArticleDetailsPresenter presenter;
    public final Dialog dialog;

    /**
     * The ProgressDialog is stored as a plain Dialog because only dismiss is needed.
     */
    public DismissDialogTask(ArticleDetailsPresenter articleDetailsPresenter, ProgressDialog progressDialog) {
        presenter = articleDetailsPresenter;
        dialog = progressDialog;
    }

    @Override
    public final void run() {
        presenter.dismiss();
        dialog.dismiss();
    }
}
