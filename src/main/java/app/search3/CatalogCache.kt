package app.search3

import bus.EventBus
import app.di2.AppContainer
import app.db.NewspaperComparators
import app.dialogs.OptionalHolder
import app.dialogs.Resource
import app.dialogs.toLoading
import events.AccountChangedEvent
import app.events.FavoritesCatalogResetEvent
import events.FavoritesChangedEvent
import app.events.FeaturedCatalogResetEvent
import app.events.FeaturedChangedEvent
import events.ServiceListChangedEvent
import app.settings.AppSettings
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Caches catalog results per filter. Lookups depend on NewspaperFilter's equals and hashCode.
 * Entries are dropped on account, service-list, featured and favorites events.
 */
class CatalogCache(val configuration: AppSettings? = null) {
    val disposables = CompositeDisposable()
    val managerLazy = lazy { CacheManagerProvider() }

    /**
     * Both maps are changed only from main-thread callbacks.
     */
    val results: HashMap<NewspaperFilter, Resource<List<CatalogIssue>>> = HashMap()
    val refreshing = HashMap<NewspaperFilter, Boolean>()

    init {
        disposables.add(
            EventBus.listen(AccountChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _ ->
                    removeUnsubscribed(this)
                }
        )

        disposables.add(
            EventBus.listen(ServiceListChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _ ->
                    removeUnsubscribed(this)
                }
        )

        disposables.add(
            EventBus.listen(FeaturedChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _ ->
                    removeMatching(this, FeaturedFilterPredicate)
                    // The reset event is published after the removal, so anything reloading in
                    // response finds no stale entry.
                    EventBus.instance.post(FeaturedCatalogResetEvent())
                }
        )

        disposables.add(
            EventBus.listen(FavoritesChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _ ->
                    removeMatching(this, FavoritesFilterPredicate)
                    EventBus.instance.post(FavoritesCatalogResetEvent())
                }
        )
    }

    private fun removeMatching(cache: CatalogCache, predicate: (NewspaperFilter) -> Boolean) {
        val matchingKeys = cache.results.keys.filter(predicate)
        for (key in matchingKeys) {
            cache.results.remove(key)
            cache.refreshing.remove(key)
        }
    }

    // Drops cached results whose service is no longer among the account's services
    private fun removeUnsubscribed(cache: CatalogCache) {
        val services = AppContainer.instance.accountManager.getServices()
        val iterator = cache.results.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            // Only the first service of each filter is checked against the account's services.
            if (!services.contains(entry.key.services.firstOrNull())) {
                iterator.remove()
            }
            // The refreshing flag is cleared for every entry, whether kept or removed.
            cache.refreshing.remove(entry.key)
        }
    }

    companion object {
        /** Loads the service's catalog again (reload: as the active service's). */
        @JvmStatic
        fun reset(service: com.evsanor.pressreader.android.core.Service, reload: Boolean) {
            app.search.CatalogRegistry.getCatalog(service, reload).scheduleLoad()
        }
    }

    /** Callers' name for clearAll. */
    fun clear() = clearAll()

    fun clearAll() {
        refreshing.clear()
        results.clear()
        // clear() disposes every subscription, including the event listeners added in init. After
        // this, events no longer evict entries.
        disposables.clear()
    }

    /** The catalog store the results are read from (AppContainer's cacheManager). */
    val manager: NewspaperComparators
        get() = managerLazy.value as NewspaperComparators

    /** The catalog's newspapers for filter, read on the io scheduler (uncached). */
    fun getNewspapers(filter: NewspaperFilter): Single<List<CatalogIssue>> = manager.search(filter)

    /** The catalog's newspaper with this cid (getNewspaper), as the catalog cards refresh it. */
    fun fetch(cid: String): Single<OptionalHolder<CatalogIssue>> = getNewspaper(cid)

    /** The catalog's newspaper with this cid, empty when there is none. */
    fun getNewspaper(cid: String): Single<OptionalHolder<CatalogIssue>> = manager.loadCatalogIssue(cid)

    /**
     * The results of filter as loadResults gives them (callers' name for it); Idle when nothing
     * could be started (no service in the filter).
     */
    fun load(
        filter: NewspaperFilter,
        loadCompletion: (Resource<List<CatalogIssue>>) -> Unit
    ): Resource<List<CatalogIssue>> = loadResults(filter, loadCompletion) ?: Resource.Idle(false)

    fun loadResults(
        filter: NewspaperFilter,
        loadCompletion: (Resource<List<CatalogIssue>>) -> Unit
    ): Resource<List<CatalogIssue>>? {
        // A load already in flight is only flagged for refresh. Null or Idle starts a fetch. Any
        // other state is returned without refetching.
        val existing = results[filter]
        if (existing is Resource.Loading) {
            refreshing[filter] = true
        } else if (existing == null || existing is Resource.Idle) {
            val previous = results[filter] ?: Resource.Idle(false)
            val service = if (filter.services.isNotEmpty()) filter.services[0] else null
            // With no service, nothing is stored and the existing null or Idle value is returned.
            if (service != null) {
                // Loading is stored before the async fetch, so a second call in the meantime only
                // flags a refresh.
                results[filter] = previous.toLoading()
                // The same list is filled by the map step and read by the success handler.
                val list = ArrayList<CatalogIssue>()
                Single.fromCallable(ServiceFetchCallable(service))
                    .flatMap(CatalogToggleResult(list, this, filter))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        CatalogResultCacher(this, filter, list, previous, loadCompletion),
                        CatalogErrorCacher(previous, this, filter, loadCompletion)
                    )
                    .let { disposables.add(it) }
            }
            return results[filter]
        }
        return existing
    }

    /**
     * The catalog's own order (sortOrder); issues without one go after those with one.
     */
    class DefaultComparator : Comparator<CatalogIssue> {
        override fun compare(first: CatalogIssue, second: CatalogIssue): Int =
            compareValues(first.sortOrder ?: Int.MAX_VALUE, second.sortOrder ?: Int.MAX_VALUE)
    }

    /**
     * Newest issue first; issues without a date go last.
     */
    class DateComparator : Comparator<CatalogIssue> {
        override fun compare(first: CatalogIssue, second: CatalogIssue): Int =
            compareValues(second.issueDate?.time ?: Long.MIN_VALUE, first.issueDate?.time ?: Long.MIN_VALUE)
    }

    /**
     * By title without a leading "The ", ignoring case; issues without a title go last.
     */
    class TitleComparator : Comparator<CatalogIssue> {
        override fun compare(first: CatalogIssue, second: CatalogIssue): Int {
            val a = first.getSortTitle()
            val b = second.getSortTitle()
            return when {
                a == null && b == null -> 0
                a == null -> 1
                b == null -> -1
                else -> a.compareTo(b, ignoreCase = true)
            }
        }
    }
}
