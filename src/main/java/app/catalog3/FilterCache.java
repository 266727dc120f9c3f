package app.catalog3;

import android.annotation.SuppressLint;

import com.evsanor.pressreader.android.core.catalog.CatalogIssue;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory;

import bus.EventBus;
import androidx.collection.LruCache;
import catalog.CatalogService;
import app.di2.AppContainer;
import events.StateEvent;
import app.library.EventCallback;
import logging.Logger;
import app.search.Category;
import app.db.NewspaperComparators;
import app.sync.SyncService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.dialogs.Resource;
import app.mirovik.MirovikController;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Process-wide caches of issue lists, filter items and categories, keyed by NewspaperFilter.
 */
public final class FilterCache {
    public final LruCache<NewspaperFilter, List<CatalogIssue>> issuesCache;
    public final LruCache<NewspaperFilter, List<FilterItem>> filtersCache;
    public final LruCache<NewspaperFilter, List<Category>> magazinesCache;
    public final NewspaperComparators service;
    public final SyncService config;
    public CatalogService pending;
    private Disposable subscription;
    public static FilterCache instance;
    public static final NewspaperFilter defaultFilter = NewspaperFilterFactory.defaultFilter();
    @SuppressLint("CheckResult")
    public FilterCache(NewspaperComparators service, SyncService config) {
        this.service = service;
        this.config = config;
        // Only one filter list is kept, while issues and categories hold up to 30 entries each.
        filtersCache = new LruCache<>(1);
        issuesCache = new LruCache<>(30);
        magazinesCache = new LruCache<>(30);

        // The subscription handle is kept so a screen cache can release it in clear.
        subscription = EventBus.instance.listen(StateEvent.class).subscribe(new EventCallback(1, this));
    }

    /** The loads of a catalog screen by filter (see load); cleared with the screen. */
    public final HashMap<NewspaperFilter, Resource<List<CatalogIssue>>> results = new HashMap<>();
    /** The mirovik state the screen's filters depend on; null for the process-wide cache. */
    public MirovikController settings;

    /**
     * A catalog screen's cache over the app's cache manager and sync service; while a mirovik box
     * is active its content may change, so loads are not taken from results then.
     */
    public FilterCache(MirovikController settings) {
        this(AppContainer.getInstance().getCacheManager(), getInstance().config);
        this.settings = settings;
    }

    /**
     * The filter's issues as loaded so far: a finished load is answered from results; otherwise
     * a load starts off the main thread (Loading until it ends, keeping earlier data) and
     * onLoaded runs on the main thread once the result is stored.
     */
    public final Resource<List<CatalogIssue>> load(final NewspaperFilter filter, final Function0<Unit> onLoaded) {
        final Resource<List<CatalogIssue>> previous;
        if (settings != null && subscription != null && subscription.isDisposed()) {
            subscription = EventBus.instance.listen(StateEvent.class).subscribe(new EventCallback(1, this));
        }
        synchronized (results) {
            previous = results.get(filter);
            boolean live = settings != null && settings.getMirovikState().isActive();
            if (previous instanceof Resource.Loading || (previous instanceof Resource.Success && !live)) {
                return previous;
            }
            Resource<List<CatalogIssue>> loading = new Resource.Loading<>(previous == null ? null : previous.dataOrNull(), false);
            results.put(filter, loading);
        }
        service.search(filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    synchronized (results) {
                        results.put(filter, new Resource.Success<>(list, false));
                    }
                    onLoaded.invoke();
                }, error -> {
                    Logger.log(error);
                    synchronized (results) {
                        String message = error.getMessage() == null ? "" : error.getMessage();
                        results.put(filter, new Resource.Error<>(message, true, previous == null ? null : previous.dataOrNull(), false));
                    }
                    onLoaded.invoke();
                });
        synchronized (results) {
            return results.get(filter);
        }
    }

    /** Drops the loaded results, so each filter loads again; a screen cache also releases its state subscription until the next load. */
    public final void clear() {
        synchronized (results) {
            results.clear();
        }
        if (settings != null && subscription != null) {
            subscription.dispose();
        }
    }

    /**
     * Created on first use from the AppContainer's cache manager and sync service.
     */
    public static FilterCache getInstance() {
        if (instance == null) {
            AppContainer container = AppContainer.getInstance();
            NewspaperComparators service = container.getCacheManager();
            SyncService config = AppContainer.getInstance().syncServiceProvider.get();
            instance = new FilterCache(service, config);
        }

        return instance;
    }

    /**
     * Each cache is locked and cleared separately, so a failure in one is logged and the other is
     * still cleared. The category cache is left untouched.
     */
    public final void evict(NewspaperFilter filter) {
        synchronized (filtersCache) {
            try {
                LruCache filters = filtersCache;
                filters.remove(filter);
            } catch (Throwable t) {
                Logger.log(t);
            }
        }

        synchronized (issuesCache) {
            try {
                LruCache issues = issuesCache;
                issues.remove(filter);
            } catch (Throwable t) {
                Logger.log(t);
            }
        }
    }

    /**
     * Reads filtersCache and loads through IssueLoader when the entry is missing or empty. An
     * empty result is never a cache hit, so it reloads on every call.
     */
    public final ArrayList<FilterItem> loadIssues(NewspaperFilter filter, boolean forceReload, boolean allowPlaceholder) {
        // Loading happens under the lock, so concurrent calls wait for any load in progress.
        synchronized (filtersCache) {
            LruCache cache = filtersCache;
            List cached = (List) cache.get(filter);

            if (cached == null || cached.isEmpty()) {
                cached = IssueLoader.load(forceReload, filter, this.config, allowPlaceholder);

                try {
                    cache.put(filter, cached);
                } catch (IllegalStateException e) {
                    Logger.log(e);
                    cache.remove(filter);
                }
            }

            // A copy is returned so callers cannot change the cached list.
            return new ArrayList(cached);
        }
    }

}
