/*
 * Fills in thumbnails for a category feed's articles before the prepared list is shown, and
 * returns that list unchanged.
 */
package app.feed3;

import com.google.android.gms.internal.ads.fq3;

import model.Article;
import articles.Article2;
import app.di2.AppContainer;
import feed.ArticleFlowData;
import feed.FeedItemModel;

import java.util.List;
import java.util.concurrent.Callable;

public final class CategoryThumbnailTask implements Callable {
    public final List result;
    public final List items;
    public final CategoryFeed categoryFeed;

    public CategoryThumbnailTask(CategoryFeed categoryFeed, List items, List result) {
        this.categoryFeed = categoryFeed;
        this.items = items;
        this.result = result;
    }

    @Override
    public final Object call() {
        CategoryFeed feed = this.categoryFeed;
        for (FeedItemModel feedItemModel : (List<FeedItemModel>) this.items) {
            if (feedItemModel instanceof ArticleFlowData) {
                Article article = ((ArticleFlowData) feedItemModel).article;
                // Only articles that still have no thumbnail are resolved, through the feed's
                // layout manager, which must be set. A null result leaves the article as it is. A
                // found thumbnail is stored on the article in place, and its image is preloaded
                // into Glide with the application context.
                if (article.thumbnail == null) {
                    Article2 thumbnail = feed.subscription.resolveThumbnail(article);
                    if (thumbnail != null) {
                        article.thumbnail = thumbnail;
                        com.bumptech.glide.Glide.with(AppContainer.getInstance().appContext).load(fq3.c(thumbnail)).preload();
                    }
                }
            }
        }
        return this.result;
    }
}
