package app.reading.actions;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.ArticlePopupPresenter;

import logging.Logger;
import model.Article;

/**
 * The content restrictions could not be fetched: the progress dialog goes away, the error is
 * logged, and the article opens with the plain article tools.
 */
public final class FailureConsumer implements io.reactivex.functions.Consumer {

    public final ArticlePopupPresenter presenter;
    public final Article article;
    public final View view;
    public final int articleIndex;
    public final int x1;
    public final boolean fromFragment;

    public FailureConsumer(ArticlePopupPresenter presenter, Article article, View view, int articleIndex, int x1,
                           boolean fromFragment) {
        this.presenter = presenter;
        this.article = article;
        this.view = view;
        this.articleIndex = articleIndex;
        this.x1 = x1;
        this.fromFragment = fromFragment;
    }

    @Override
    public final void accept(Object obj) {
        presenter.dismissProgress();
        Logger.log((Throwable) obj);
        presenter.openArticleWithTools(articleIndex, x1, view, article, fromFragment);
    }
}
