package app.feed3;

import model.Article;

/**
 * Callback that receives one Article at a time.
 */
public interface ArticleListener {
    void onArticle(Article article);
}
