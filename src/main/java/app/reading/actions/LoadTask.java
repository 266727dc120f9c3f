package app.reading.actions;

import com.evsanor.pressreader.android.core.Service;

import java.util.Set;

import collections.CollectionsRepository;
import content.PageSetArgs;
import merging.CollectionsCombiner;
import model.Article;

/**
 * Loads collections and then applies filters. With an article, its own collections are combined
 * with all collections first.
 */
public final class LoadTask implements Runnable {

    public final Article issue;
    public final ArticleDetailsPresenter presenter;
    public final Set tags;
    public final PageSetArgs filter;

    public LoadTask(Article article, ArticleDetailsPresenter articleDetailsPresenter, PageSetArgs pageSetArgs, Set set) {
        issue = article;
        presenter = articleDetailsPresenter;
        tags = set;
        filter = pageSetArgs;
    }

    @Override
    public final void run() {
        ArticleDetailsPresenter presenter = this.presenter;
        dv.a_2 disposables = presenter.disposables;
        Article issue = this.issue;
        Set tags = this.tags;
        PageSetArgs filter = this.filter;
        // A null article selects the branch that loads only all collections.
        if (issue != null) {
            // Load the article's collections together with all collections, then refresh
            Service service = presenter.service;
            String id = issue.getId();
            bv.s_2 single = bv.s_2.v(CollectionsRepository.loadArticleCollections(service, id), presenter.collectionsRepository.loadCollections(presenter.service), new CollectionsCombiner(presenter));
            bv.b_2 completable = new jv.k_2<>(single).f(cv.a_2.a());
            // Filters are applied only after the combined load completes, through RefreshTask.
            RefreshTask refreshTask = new RefreshTask(issue, presenter, filter, tags);
            iv.f_2 observer = new iv.f_2(refreshTask);
            completable.a(observer);
            // Each observer is registered with presenter.disposables, the same object
            // PopupDismissHandler calls d() on.
            disposables.b(observer);
        } else {
            // Only all collections load here: results go to ElementConsumer and errors to
            // gv.a_2.e.
            bv.s_2 single = presenter.collectionsRepository.loadCollections(presenter.service).k(cv.a_2.a());
            ElementConsumer consumer = new ElementConsumer(presenter, tags, filter);
            gv.a_2.m_2 onError = gv.a_2.e;
            iv.g_2 observer = new iv.g_2<>(consumer, onError);
            single.c(observer);
            disposables.b(observer);
        }
    }
}
