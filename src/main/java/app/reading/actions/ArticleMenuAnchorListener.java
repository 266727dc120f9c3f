/*
 * When an action item anchors to a view, opens the article actions popup at that view for this
 * article.
 */
package app.reading.actions;

import android.view.View;

import actions.ActionItem;
import model.Article;
import app.reading.actions.ArticleActionsPopup;
import io.reactivex.disposables.CompositeDisposable;

public final class ArticleMenuAnchorListener implements ActionItem.AnchorListener {

    public final ArticleDetailsPresenter.ArticleAdapter adapter;

    public final Article article;

    public ArticleMenuAnchorListener(ArticleDetailsPresenter.ArticleAdapter adapter, Article article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public final void onAnchor(View view) {
        // The popup gets the presenter's CompositeDisposable rather than one of its own, so any
        // work it registers there belongs to the presenter's set.
        CompositeDisposable disposables = adapter.presenter.disposables;
        Article article = this.article;
        // The popup shows itself on construction.
        new ArticleActionsPopup(article, view, disposables);
    }
}
