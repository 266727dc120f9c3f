package app.reading.actions;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.ArticlePopupPresenter;

import model.Article;
import options.PopupOptions;

/**
 * Receives the content restrictions fetched for an article tap: the progress dialog goes
 * away and the article opens with those restrictions, as when they are read from the cached file.
 */
public final class SuccessConsumer implements io.reactivex.functions.Consumer {

    public final ArticlePopupPresenter presenter;
    public final Article article;
    public final View view;
    public final int articleIndex;
    public final int x1;

    public SuccessConsumer(ArticlePopupPresenter presenter, Article article, View view, int articleIndex, int x1) {
        this.presenter = presenter;
        this.article = article;
        this.view = view;
        this.articleIndex = articleIndex;
        this.x1 = x1;
    }

    @Override
    public final void accept(Object obj) {
        PopupOptions options = (PopupOptions) obj;
        presenter.dismissProgress();
        presenter.openArticleWithRestrictions(articleIndex, x1, view, article, options, false);
    }
}
