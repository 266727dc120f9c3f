/*
 * Holds the state of the publications hub list and loads it from three sources: the catalog
 * service's book search, a paginator of latest issues, and a search repository. submitQuery
 * chooses one of them from the current filter. A book search posts Loading, runs on the IO
 * scheduler, and then posts either a Success state with the books or an Error on the main thread.
 * Each successful page also starts a co-branding fetch in a coroutine that posts the config to
 * coBrandingLiveData. Subscriptions are gathered in disposables, which onCleared disposes along
 * with the repository and paginator resources.
 */
package app.publications

import app.dialogs.data
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cobranding.GetCoBrandingUseCases
import app.config.CoBrandingConfig
import app.di2.AppContainer as ServiceLocator
import app.coroutines.collectResult
import app.dialogs.Resource
import app.dialogs.ResourcesManager
import featured.FeaturedContentRepository
import app.flow.mapResult
import app.provider.AppConfiguration
import app.search3.LatestIssuesRepository
import app.search3.PublicationSearchViewModel as SearchRepository
import catalog.filter.CoBrandingState
import catalog.CatalogService
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PublicationsHubViewModel2(
    private val booksRepository: CatalogService,
    val resourcesManager: ResourcesManager,
    val getCoBrandingUseCases: GetCoBrandingUseCases,
    val searchRepository: SearchRepository,
    private val featuredContentRepository: FeaturedContentRepository,
    val appConfiguration: AppConfiguration
) : ViewModel(), BrowseViewModelContract {

    val disposables = CompositeDisposable()
    val paginator = LatestIssuesRepository()

    private val sectionLiveData = MutableLiveData<CoBrandingState>()
    val uiEventLiveData = MutableLiveData<BrowseViewModelContract.FilterData>()
    val publicationsLiveData = MutableLiveData<Resource<PublicationsState>>()
    val coBrandingLiveData = MutableLiveData<CoBrandingConfig>()
    /**
     * Must be assigned before this property or searchResult is read, because searchResult
     * delegates here; an earlier read throws UninitializedPropertyAccessException.
     */
    lateinit var publications: LiveData<Resource<PublicationsState>>
    /** The list's name for publications: the results the list shows. */
    var searchResult: LiveData<Resource<PublicationsState>> by this::publications
    /** The service's last query (ServiceStringLoader); the list's title. */
    var lastQuery: String? = null
    /** The list shows the titles' latest issues and may load more; its titles stay pinned. */
    var hasMore: Boolean? = null
    var pinned = false
    /** The co-branding of the list (CoBrandingLoader). */
    val coBranding = MutableLiveData<app.model.CoBranding>()
    var searchText: String = ""
    private var nextPageToken: String? = null
    var filter: NewspaperFilter? = null
    var isExpanded: Boolean? = null
    var isSearchVisible: Boolean? = null
    var title: String? = null
    /**
     * Read once when the view model is built, so it is true only if co-branding is enabled and not
     * hidden at that moment.
     */
    val isCoBrandingEnabled = appConfiguration.coBranding.let { it.isEnabled && !it.isHidden }

    override val uiState: MutableLiveData<BrowseViewModelContract.FilterData> get() = uiEventLiveData

    /**
     * Returns the same sectionLiveData instance on every call.
     */
    override fun createLiveData(): MutableLiveData<CoBrandingState> = sectionLiveData

    /**
     * Disposing the subscriptions stops pending search callbacks from writing to LiveData after
     * the view model is cleared.
     */
    override fun onCleared() {
        disposables.dispose()
        searchRepository.release()
        paginator.clearCaches()
    }

    fun search(query: String?) {
        // Captured before Loading replaces it, so that an earlier Success can supply the order and
        // package lists below.
        val prevResource = publicationsLiveData.value
        // Setting value directly requires the caller to be on the main thread.
        publicationsLiveData.value = Resource.Loading()

        // With a null filter nothing is requested, and the list stays in Loading.
        filter?.let { filterValue ->
            val disposable = booksRepository.searchBooks(query, 20, filterValue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { page ->
                        val hasMore = page.nextPageToken != null
                        val newItems = page.items.map { HubItemView.Book(HubItem.SingleBook(it)) }

                        // The loader item is placed after the loaded books
                        val loaderItems: List<HubItemView<*>> =
                            if (hasMore) listOf(HubItemView.Loader()) else emptyList()
                        // For example, 20 books with a next token give 21 items, with the loader
                        // last.
                        val allItems = newItems + loaderItems

                        // An unfiltered load (null query) takes its order list from the page's
                        // filter details; a text search keeps the list from the previous Success,
                        // or uses an empty list if there was none.
                        val orderList = if (query == null) {
                            page.details?.filters?.orderList ?: emptyList()
                        } else {
                            (prevResource as? Resource.Success)?.data?.orderList ?: emptyList()
                        }

                        val packageItems = if (query == null) {
                            page.details?.filters?.packageItems ?: emptyList()
                        } else {
                            (prevResource as? Resource.Success)?.data?.packageItems ?: emptyList()
                        }

                        // Only text searches report a count; for example, 12 matching books give
                        // 12, while an unfiltered load gives 0.
                        val searchedItemsCount = if (query == null) 0 else page.items.size

                        // The filter is read again when the result arrives; if it was cleared
                        // meanwhile, no state is posted, but the next token is still stored.
                        filter?.let { filterValue ->
                            val updatedState = PublicationsState(
                                filterValue,
                                allItems,
                                emptyList(),
                                emptyList(),
                                orderList,
                                null,
                                null,
                                packageItems,
                                searchedItemsCount
                            )

                            publicationsLiveData.value = Resource.Success(updatedState, false)

                            // Runs off the main thread, so postValue is used; a result without a
                            // value posts nothing and keeps the previous config.
                            viewModelScope.launch(Dispatchers.IO) {
                                getCoBrandingUseCases().mapResult { entity ->
                                    CoBrandingConfig(
                                        entity.colors ?: emptyList(),
                                        entity.colorAngle,
                                        entity.textColor,
                                        entity.logoSvg,
                                        entity.bannerText
                                    )
                                }.collectResult { result ->
                                    result.getOrNull()?.let { coBrandingLiveData.postValue(it) }
                                }
                            }
                        }

                        // Store the next token for future calls
                        nextPageToken = page.nextPageToken
                    },
                    {
                        publicationsLiveData.value = Resource.Error(it.message ?: "", true)
                        nextPageToken = query
                    }
                )
            // Registering the subscription lets onCleared cancel an in-flight search.
            disposables.add(disposable)
        }
    }

    /**
     * The book filter takes precedence and ignores the query; otherwise a filter with a query or
     * categories loads the paginator's first page, and anything else goes to the search repository
     * with the raw query.
     */
    fun submitQuery(query: String?) {
        if (isBookFilter()) {
            search(null)
        } else if (hasSearchCriteria()) {
            // Nothing is loaded when there is no current service or no usable query text.
            getServiceAndQuery()?.let { pair ->
                paginator.loadFirstPage(pair, null)
            }
        } else {
            searchRepository.search(query)
        }
    }

    fun toHubItems(resource: Resource<List<CatalogIssue>>): List<HubItemView<*>> {
        return resource.data?.map {
            // A null isExpanded counts as collapsed, so items show logos and are small unless
            // isExpanded is true.
            val showLogo = !(isExpanded ?: false)
            HubItemView.Publication(HubItem.Newspaper(it, showLogo = showLogo, isSmall = showLogo))
        } ?: emptyList()
    }

    /**
     * Returns null when there is no current service, or when there are no category ids and the
     * filter or its query is null.
     */
    fun getServiceAndQuery(): Pair<Service, String>? {
        val currentService = ServiceLocator.getInstance().serviceManager.currentService
            ?: return null

        // Category ids take priority over the query; for example, ids 3 and 7 give "3,7".
        val queryText = if (!filter?.categoryIds.isNullOrEmpty()) {
            filter?.categoryIds?.joinToString(separator = ",") ?: ""
        } else {
            filter?.query ?: return null
        }

        return Pair(currentService, queryText)
    }

    fun isBookFilter(): Boolean {
        // Check if the filter's content type is Book
        return filter?.contentType == CatalogIssue.ContentType.Book
    }

    /**
     * A non-null query counts as criteria even when categories are empty.
     */
    fun hasSearchCriteria(): Boolean {
        // Check if the filter has either a search query or category list
        return filter?.query != null || (filter?.categoryIds?.isNotEmpty() == true)
    }

}
