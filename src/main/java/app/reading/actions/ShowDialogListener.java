/*
 * A click handler that dismisses the presenter and then opens a new ShareDialog on the presenter's
 * context, whatever item was clicked.
 */
package app.reading.actions;

import actions.ActionItem;
import share.ShareDialog;

public final class ShowDialogListener implements ActionItem.OnClickListener {

    public final ArticleDetailsPresenter presenter;

    public ShowDialogListener(ArticleDetailsPresenter articleDetailsPresenter) {
        presenter = articleDetailsPresenter;
    }

    @Override
    public final void onClick(int which) {
        ArticleDetailsPresenter presenter = this.presenter;
        presenter.dismiss();
        new ShareDialog(presenter.context).show();
    }
}
