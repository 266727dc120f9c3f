/*
 * Runs after an article's collections have loaded. It copies the presenter's current collection
 * items onto the article, then applies the held tags and page-set filter to that article with
 * Boolean.FALSE.
 */
package app.reading.actions;

import java.util.ArrayList;
import java.util.Set;

import content.PageSetArgs;
import model.Article;

public final class RefreshTask implements io.reactivex.functions.Action {

    public final ArticleDetailsPresenter presenter;
    public final Article issue;
    public final Set tags;
    public final PageSetArgs filter;

    public RefreshTask(Article article, ArticleDetailsPresenter articleDetailsPresenter, PageSetArgs pageSetArgs, Set set) {
        presenter = articleDetailsPresenter;
        issue = article;
        tags = set;
        filter = pageSetArgs;
    }

    @Override
    public final void run() {
        ArticleDetailsPresenter presenter = this.presenter;
        ArrayList selectedCollections = presenter.getCollectionItems();
        Article issue = this.issue;
        // Collections are set first, so applyFilters receives an article that already carries
        // them.
        issue.setCollections(selectedCollections);
        presenter.applyFilters(issue, tags, filter, Boolean.FALSE);
    }
}
