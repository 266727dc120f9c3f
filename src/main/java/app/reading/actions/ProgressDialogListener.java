/*
 * Removes one article from the user's collections when the action item is selected. It shows a
 * processing dialog, records the removal with the tracker, and then subscribes to the removal
 * request on the main thread. The subscription is registered with the presenter's disposables, so
 * the presenter's lifetime also bounds the request.
 */
package app.reading.actions;

import android.app.ProgressDialog;
import android.content.Context;

import actions.ActionItem;
import app.api.CollectionsApi;
import app.di2.AppContext;
import model.Article;
import io.reactivex.Completable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.hola.ipad.stdviewer.R;

public final class ProgressDialogListener implements ActionItem.SelectionListener {

    public final Article article;

    public final ArticleDetailsPresenter presenter;

    public ProgressDialogListener(ArticleDetailsPresenter articleDetailsPresenter, Article article) {
        this.presenter = articleDetailsPresenter;
        this.article = article;
    }

    @Override
    public final void onSelected(int i) {
        ArticleDetailsPresenter presenter = this.presenter;
        Context context = presenter.context;
        // This value is show's indeterminate argument, so the dialog shows a spinner and no
        // progress value.
        boolean z = true;
        // The dialog is cancelable; DismissDialogTask closes it on success, the error handler on
        // failure.
        final ProgressDialog show = ProgressDialog.show(context, null, context.getString(R.string.dlg_processing), z);
        show.show();
        // Tracking runs before the request, so the removal is recorded even if the request later
        // fails.
        AppContext.getInstance().trackerProvider.trackRemovedFromCollections(this.article);
        // observeOn delivers completion and error on the main thread, where the dialog is
        // dismissed.
        Completable completable = CollectionsApi.removeArticleFromCollections(presenter.service, this.article.getId()).observeOn(AndroidSchedulers.mainThread());
        DismissDialogTask dismissDialogTask = new DismissDialogTask(presenter, show);
        CallbackCompletableObserver subscriber = new CallbackCompletableObserver(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // On failure the dialog is closed without further handling of the error here.
                show.dismiss();
            }
        }, dismissDialogTask);
        completable.subscribe(subscriber);
        // Once this set is disposed, the request is cancelled and neither callback runs, so the
        // dialog is no longer dismissed by them.
        presenter.disposables.add(subscriber);
    }
}
