/*
 * Forwards RelatedStoriesView clicks to an ArticleListener. An article tap opens the article, and
 * a menu tap shows the article menu anchored on the tapped view.
 */
package app.catalog2;

import android.view.View;

import listeners.ArticleListener;

import model.Article;

import com.evsanor.pressreader.android.reading.nativeflow.views.RelatedStoriesView;

public final class RelatedStoriesListener implements RelatedStoriesView.Listener {

    public final ArticleListener presenter;

    public RelatedStoriesListener(ArticleListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onArticleClick(Article article) {
        this.presenter.openArticle(article);
    }

    @Override
    public final void onArticleMenuClick(View view, Article article) {
        this.presenter.showArticleMenu(view, article);
    }
}
