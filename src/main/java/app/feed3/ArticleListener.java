package app.feed3;

import articles.Article;

/**
 * Callback that receives one Article at a time.
 */
public interface ArticleListener {
    void onArticle(Article article);
}
