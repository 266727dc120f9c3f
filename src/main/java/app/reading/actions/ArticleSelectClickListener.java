/*
 * Click handler that reports the view's current article to the view's listener.
 */
package app.reading.actions;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

public final class ArticleSelectClickListener implements View.OnClickListener {

    public final ArticleDetailsView articleView;

    public ArticleSelectClickListener(ArticleDetailsView articleView) {
        this.articleView = articleView;
    }

    @Override
    public final void onClick(View view) {
        ArticleDetailsView articleView = this.articleView;
        // The listener and the article are both read at click time, so a view that has been
        // rebound to another article reports that article.
        articleView.listener.onArticleSelected(articleView.article);
    }
}
