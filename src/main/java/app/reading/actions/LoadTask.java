/*
 * Starts loading collection data for an ArticleDetailsPresenter and applies its filters when the
 * data arrives. With an article, it zips that article's collections with all collections through a
 * CollectionsCombiner, waits for completion on the Android main thread, and then runs a
 * RefreshTask. Without an article, it loads only all collections and passes them to an
 * ElementConsumer on the main thread. Both subscriptions are added to the presenter's
 * CompositeDisposable.
 */
package app.reading.actions;

import com.evsanor.pressreader.android.core.Service;

import java.util.Set;

import collections.CollectionsRepository;
import content.PageSetArgs;
import merging.CollectionsCombiner;
import model.Article;

public final class LoadTask implements Runnable {

    public final Article issue;
    public final ArticleDetailsPresenter presenter;
    public final Set tags;
    public final PageSetArgs filter;

    /**
     * The argument order (article, presenter, pageSetArgs, set) matches RefreshTask but not
     * ElementConsumer.
     */
    public LoadTask(Article article, ArticleDetailsPresenter articleDetailsPresenter, PageSetArgs pageSetArgs, Set set) {
        issue = article;
        presenter = articleDetailsPresenter;
        tags = set;
        filter = pageSetArgs;
    }

    @Override
    public final void run() {
        ArticleDetailsPresenter presenter = this.presenter;
        io.reactivex.disposables.CompositeDisposable disposables = presenter.disposables;
        Article issue = this.issue;
        Set tags = this.tags;
        PageSetArgs filter = this.filter;
        if (issue != null) {
            // Load the article's collections together with all collections, then refresh
            Service service = presenter.service;
            String id = issue.getId();
            // zip waits for both loads; if either one fails, the combined Single fails without
            // calling the combiner.
            io.reactivex.Single single = io.reactivex.Single.zip(presenter.getCacheManager().loadArticleCollections(service, id), presenter.getCacheManager().loadCollections(presenter.service), new CollectionsCombiner(presenter));
            // Turning the Single into a Completable discards the zipped value. RefreshTask then
            // reads the presenter's collection items instead of any result.
            io.reactivex.Completable completable = new io.reactivex.internal.operators.completable.CompletableFromSingle<>(single).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            RefreshTask refreshTask = new RefreshTask(issue, presenter, filter, tags);
            // Only an Action is supplied, so a failed load never runs RefreshTask.
            io.reactivex.internal.observers.CallbackCompletableObserver observer = new io.reactivex.internal.observers.CallbackCompletableObserver(refreshTask);
            completable.subscribe(observer);
            // Each observer is registered with presenter.disposables, the same object
            // PopupDismissHandler calls clear() on.
            disposables.add(observer);
        } else {
            // Only all collections load here: results go to ElementConsumer and errors to
            // Functions.ON_ERROR_MISSING.
            io.reactivex.Single single = presenter.getCacheManager().loadCollections(presenter.service).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            ElementConsumer consumer = new ElementConsumer(presenter, tags, filter);
            io.reactivex.functions.Consumer<Throwable> onError = io.reactivex.internal.functions.Functions.ON_ERROR_MISSING;
            io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(consumer, onError);
            single.subscribe(observer);
            disposables.add(observer);
        }
    }
}
