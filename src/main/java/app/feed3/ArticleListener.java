package app.feed3;

import model.Article;

/**
 * Callback that receives one Article at a time.
 */
public interface ArticleListener {
    void onArticle(Article article);

    /** The feed's name for the same report: an article item was loaded. */
    default void onArticleLoaded(Article article) {
        onArticle(article);
    }
}
