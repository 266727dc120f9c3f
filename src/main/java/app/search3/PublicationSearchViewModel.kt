/*
 * Runs publication searches for a search screen. Queries pushed to queryRelay are debounced by 300
 * ms and handed to SearchQueryListener, which calls search. search derives a new filter from
 * currentFilter and asks the repository for matching newspapers. In the same mapping step it also
 * fetches suggestions, categories, top titles, regions and hotspots, then publishes a
 * PublicationsSearchResult to resultsLiveData on the main thread. resultsLiveData moves from Idle
 * to a loading state, then to success or error, and a result is only published while its own
 * loading state is still current; release stops both the query stream and any running search.
 */
package app.search3

import androidx.lifecycle.MutableLiveData
import app.db.NewspaperComparators
import app.di2.AppContainer
import app.dialogs.Resource
import app.dialogs.toLoading
import featured.FeaturedContentRepository
import app.settings.AppSettings
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory
import com.evsanor.pressreader.android.publications.model.PubHubConfiguration
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import com.evsanor.pressreader.android.publications.model.Region
import com.evsanor.pressreader.android.publications.model.RegionsInfo
import com.evsanor.pressreader.android.publications.model.Type
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * The enabled flags decide which extra lists search fills; a disabled one comes back as an empty
 * list or, for regions, null.
 */
class PublicationSearchViewModel(
    private val regionsEnabled: Boolean = false,
    private val suggestionsEnabled: Boolean = true,
    private val favoritesEnabled: Boolean = true,
    private val topEnabled: Boolean = true,
    // When the query is cleared, keep the current filter and only drop its query
    val keepFilterOnClear: Boolean = false,
    private val featuredContentRepository: FeaturedContentRepository
) {
    /**
     * A query reaches search only after 300 ms pass with no newer value; the subscription is kept
     * in queryDisposable until release.
     */
    val queryRelay = PublishSubject.create<String>()
    private val queryDisposable: Disposable

    /**
     * Resolved on first use and cast to NewspaperComparators; a cacheManager of another type would
     * throw ClassCastException at that point.
     */
    private val repositoryLazy = lazy { NewspaperManagerProvider() as NewspaperComparators }
    /**
     * Only read when locals are promoted, for the location's country codes; a null settings object
     * passes null codes on.
     */
    private val localsConfigLazy = lazy { AppSettingsProvider() as AppSettings? }

    /**
     * Starts as the factory default; search replaces it with a modified clone each time, and
     * SearchQueryListener may reset it or clear its query.
     */
    var currentFilter: NewspaperFilter = NewspaperFilterFactory.createDefault()

    val resultsLiveData: MutableLiveData<Resource<PublicationsSearchResult>> = MutableLiveData()
    private var searchDisposable: Disposable? = null

    init {
        // Without this initial value, value would be null, toLoading in search would yield null
        // and no loading state would be shown for the first search.
        resultsLiveData.value = Resource.Idle(false)

        // observeOn moves SearchQueryListener onto the main thread, where LiveData.value may be
        // set.
        queryDisposable = queryRelay.hide()
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SearchQueryListener(this))
    }

    /** The filter the searches run with (currentFilter). */
    var filter: NewspaperFilter
        get() = currentFilter
        set(value) {
            currentFilter = value
        }

    /** Where typed queries are posted (queryRelay). */
    val queries: PublishSubject<String>
        get() = queryRelay

    /** Callers' name for release: stops the query stream and the running search. */
    fun clear() = release()

    /**
     * Disposing means the pending result is never delivered; nulling the field makes a second call
     * do nothing.
     */
    fun cancelSearch() {
        searchDisposable?.let {
            it.dispose()
            searchDisposable = null
        }
    }

    /**
     * The query stream is disposed first, so no further query can start a new search.
     */
    fun release() {
        queryDisposable.dispose()
        searchDisposable?.dispose()
        cancelSearch()
    }

    fun getRepository(): NewspaperComparators = repositoryLazy.value

    /** The issues of the newest search that succeeded (empty before one has). */
    class Latest(val items: List<CatalogIssue>)

    /** The newest successful search's issues, read from resultsLiveData. */
    val latest: Latest
        get() = Latest((resultsLiveData.value as? Resource.Success)?.data?.newspapers?.getData() ?: emptyList())

    /**
     * Empty string when the filter carries no query.
     */
    fun getQuery(): String = currentFilter.query ?: ""

    /** The filter the list's searches run (request: its query; serviceState: its service). */
    val request: NewspaperFilter
        get() = currentFilter
    val serviceState: NewspaperFilter
        get() = currentFilter

    fun search(query: String?) {
        // Takes the filter's first service, else the account's active service; when neither
        // exists, returns without touching filter or results.
        val service = if (currentFilter.services.isNotEmpty()) {
            currentFilter.services[0]
        } else {
            AppContainer.instance.accountManager.getActiveService()
        } ?: return

        // Edits a clone; currentFilter is swapped to it only once its query and services are set.
        val newFilter = currentFilter.clone()
        newFilter.query = query

        // Favorites keeps every service of the filter; any other mode is narrowed to the single
        // service chosen above, e.g. a filter with no services gets the active service.
        if (currentFilter.type == NewspaperFilter.Mode.Favorites) {
            newFilter.setServices(currentFilter.services)
        } else {
            newFilter.setService(service)
        }

        currentFilter = newFilter
        // The previous search is disposed before the new one is assigned, so only one runs at a
        // time.
        cancelSearch()

        // This value acts as a token: the handlers below publish only while resultsLiveData still
        // equals it, so a newer search or a reset to Idle makes an older result be dropped.
        val loadingState = resultsLiveData.value?.toLoading()
        loadingState?.let { resultsLiveData.value = it }

        // The map runs on whichever thread the repository's Single emits on, so all of the lookups
        // inside it run there too, before observeOn switches to the main thread.
        searchDisposable = getRepository()
            .search(newFilter)
            .map { newspapers ->
                val localsBrowsing = if (suggestionsEnabled) getRepository().getSuggestions(newFilter) else emptyList()
                val favorites = if (favoritesEnabled) getRepository().getCategories(newFilter, false, false) else emptyList()
                val topLocals = if (topEnabled) getRepository().getTop(newFilter) else emptyList()

                // Regions need both the regionsEnabled flag and a country on the filter.
                val regionsInfo = if (regionsEnabled && newFilter.country != null) {
                    var regionFilter = newFilter
                    var categories = AppContainer.instance.cacheManager.getCategories(regionFilter, true, false)
                    // When exactly one category comes back and none is selected yet, it is
                    // selected and the lookup is repeated, so a single category A yields the
                    // categories read under A.
                    if (categories.size == 1 && regionFilter.category == null) {
                        regionFilter = regionFilter.clone()
                        regionFilter.category = categories[0]
                        categories = AppContainer.instance.cacheManager.getCategories(regionFilter, true, false)
                    }

                    // Two or more categories become regions, each with its own cloned filter keyed
                    // "region." plus the slug; the heading falls back from category name to
                    // country name to "".
                    if (categories.size > 1) {
                        val country = regionFilter.category?.name ?: regionFilter.country?.name ?: ""
                        val regions = categories.map { category ->
                            val categoryFilter = regionFilter.clone()
                            categoryFilter.category = category
                            categoryFilter.setTitle(category.name)
                            categoryFilter.parentTitle = regionFilter.title
                            categoryFilter.setKey("region." + category.slug)
                            Region(category.name, category.count, categoryFilter)
                        }
                        RegionsInfo(country, regions)
                    } else null
                } else null

                // Hotspots follow the app configuration rather than a constructor flag.
                val hotspots = if (AppContainer.instance.appConfiguration.hotSpots.enabled) {
                    getRepository().getCategories(newFilter, false, true)
                } else emptyList()

                val issues = ArrayList<CatalogIssue>()
                // Sorted by the filter's sortType first; for magazines or newspapers whose top
                // list promotes locals, the sorted list then goes through promote with the
                // settings' country codes.
                var sortedIssues = NewspaperFilterFactory.applyFilter(newspapers, newFilter.sortType)
                if (newFilter.contentType == CatalogIssue.ContentType.Magazine && PubHubConfiguration.isPromoteLocals(Type.TopMagazines) ||
                    newFilter.contentType == CatalogIssue.ContentType.Newspaper && PubHubConfiguration.isPromoteLocals(Type.TopNewspapers)) {
                    sortedIssues = NewspaperFilterFactory.promote(
                        localsConfigLazy.value?.location?.countryCodes,
                        sortedIssues
                    )
                }
                issues.addAll(sortedIssues)

                // In FeaturedByHotSpot mode, featured documents are converted to issues and
                // appended after the sorted ones.
                if (newFilter.type == NewspaperFilter.Mode.FeaturedByHotSpot) {
                    val featuredDocs = featuredContentRepository.getFeatured(newFilter)
                    for (doc in featuredDocs) {
                        issues.add(CatalogIssue.fromDocument(doc))
                    }
                }

                // The issues sit inside the result as their own Success resource.
                PublicationsSearchResult(newFilter, Resource.Success(issues, false), localsBrowsing, favorites, topLocals, regionsInfo, hotspots)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                // Only publish if no newer search has replaced this loading state
                if (resultsLiveData.value == loadingState) {
                    // The whole search result is wrapped as Success, with false passed as the
                    // second argument.
                    resultsLiveData.value = Resource.Success(result, false)
                }
            }, { _ ->
                if (resultsLiveData.value == loadingState) {
                    // On failure, the current loading state is turned into an error with an empty
                    // message.
                    resultsLiveData.value = resultsLiveData.value?.let { Resource.error(it, "", true) }
                }
            })
    }
}
