package app.search3

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.api.SearchRequestFactory
import app.api.SearchSorting as SearchSortOrder
import app.api.SearchRequests as SearchSuggestions
import api.Throttle
import app.search2.ArticleSearchParams
import app.search2.HistoryEntry
import app.search.SuggestionItem
import com.google.android.gms.internal.ads.pa_2
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import app.dialogs.Resource
import app.di2.AppContainer
import feed.FeedItemModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Drives article and publication search. Query input is debounced, and results reach the UI
 * through LiveData.
 */
class PublicationsSearchViewModel(
        private val publicationsSearchRepository: SearchViewModel,
        private val localPublicationsSearchRepository: PublicationSearchViewModel
) {
    private val searchDisposables = CompositeDisposable()
    val filterDisposables = CompositeDisposable()
    val loadDisposables = CompositeDisposable()

    lateinit var searchArticleParams: ArticleSearchParams

    private val throttle = Throttle()
    private val queryEvents = PublishSubject.create<ArticleSearchParams>()
    private val queryTextSubject = PublishSubject.create<String>()
    var contentResults: Resource<List<SuggestionItem>> = Resource.Idle(false)
    var publicationResults: Resource<List<HistoryEntry>> = Resource.Idle(false)
    private val firstPage = 1

    var queryTokens: ArrayList<String>? = null
    var page: Int = 0

    val suggestionsLiveData = MutableLiveData<Resource<List<SearchSuggestions.SearchTerm>>>()
    val articlesLiveData = MutableLiveData<Resource<ArticlesSearchResult>>()
    val publicationsLiveData = MediatorLiveData<Resource<PublicationsSearchResult>>()

    val pendingItems = arrayListOf<FeedItemModel>()
    /**
     * Page size for appendPage. Its rounding step works in multiples of this value.
     */
    private val pageLimit = 6


    var sortOrder = SearchSortOrder.Relevance

    /** The articles' order, as the Articles page's sorting row reads and sets it. */
    var sorting: SearchSortOrder
        get() = sortOrder
        set(value) {
            sortOrder = value
        }

    /** Whether the article results show an article once when the answer lists it again. */
    var collapseRepresentatives: Boolean = true
    val filterLiveData = publicationsSearchRepository.resultsLiveData

    var query: String = ""

    init {
        // The default filter is set before any source is attached, so the first results already
        // use it.
        publicationsSearchRepository.currentFilter = NewspaperFilterFactory.createDefault()
        articlesLiveData.value = Resource.Idle(false)
        // Keeps only the newspapers that are also in the user's library
        publicationsLiveData.addSource(localPublicationsSearchRepository.resultsLiveData) {
            // Only a Success whose newspapers are also a Success is filtered. Every other state
            // passes through unchanged.
            when (it) {
                is Resource.Success -> (it.data.newspapers as? Resource.Success)?.let { resource ->
                    val favorites = AppContainer.getInstance().accountService.libraryItems
                    // Null newspaper data, or an empty library, yields an empty list rather than
                    // the unfiltered one.
                    val filteredItems = resource.data?.filter { b ->
                        if (favorites.isEmpty()) {
                            false
                        } else {
                            favorites.any { favorite -> favorite.cid == b.cid }
                        }
                    } ?: emptyList()

                    // The result is rebuilt with the filtered newspapers. Filter, countries,
                    // categories, languages, regions and custom categories are copied unchanged.
                    publicationsLiveData.value = Resource.Success(
                            PublicationsSearchResult(
                                    it.data.filter,
                                    Resource.Success(filteredItems, false),
                                    it.data.countries,
                                    it.data.categories,
                                    it.data.languages,
                                    it.data.regions,
                                    it.data.customCategories
                            ),
                            false
                    )
                } ?: run { publicationsLiveData.value = it }
                else -> publicationsLiveData.value = it
            }
        }

        // 300 ms debounce: within a burst of params, only the last one reaches
        // SearchParamsHandler.
        queryEvents
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SearchParamsLambda(this))

        // Same 300 ms debounce for raw query text, so QueryTextHandler sees only the settled text.
        queryTextSubject
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SearchQueryLambda(this))
    }

    companion object {
        // Adds only whole pages to items; the remainder waits in pendingItems
        @JvmStatic
        fun appendPage(it: PublicationsSearchViewModel, items: MutableList<FeedItemModel>, page: List<FeedItemModel>) {
            // Cleared first, so leftovers from the previous page are dropped even when this page
            // is empty.
            it.pendingItems.clear()

            if (page.isEmpty()) {
                return
            }

            val itemCount = items.size + page.size
            // Combined count rounded down to a multiple of pageLimit. For example, 4 items plus a
            // page of 5 gives 9, and 9 / 6 * 6 = 6.
            var itemsToPopulate = itemCount / it.pageLimit * it.pageLimit

            // When rounding reaches no count beyond the current size, or the total is already a
            // multiple, the whole page is added. For example, 6 items plus 3 rounds to 6, so all 3
            // are added.
            if (itemsToPopulate <= items.size || itemsToPopulate == items.size + page.size) {
                items.addAll(page)
            } else {
                val startSize = items.size
                page.forEachIndexed { index, item ->
                    if (index + startSize < itemsToPopulate) {
                        items.add(item)
                    } else {
                        it.pendingItems.add(item)
                    }
                }
            }
        }
    }

    /** The catalog search behind publicationsResults (its filter and results). */
    val publicationsSearcher: SearchViewModel
        get() = publicationsSearchRepository

    /** The same catalog search, as the results' pages name it. */
    val searchViewModel: SearchViewModel
        get() = publicationsSearchRepository

    /** The search of the account's own library behind libraryResults. */
    val librarySearcher: PublicationSearchViewModel
        get() = localPublicationsSearchRepository

    /** Results of the catalog search. */
    val publicationsResults: MutableLiveData<Resource<PublicationsSearchResult>>
        get() = publicationsSearchRepository.resultsLiveData

    /** Results of the library search: its publications kept to the ones in the library (publicationsLiveData). */
    val libraryResults: MediatorLiveData<Resource<PublicationsSearchResult>>
        get() = publicationsLiveData

    /** The suggestions state (contentResults). */
    var suggestions: Resource<List<SuggestionItem>>
        get() = contentResults
        set(value) {
            contentResults = value
        }

    /** The state of the search history entries (publicationResults). */
    var keywordsState: Resource<List<HistoryEntry>>
        get() = publicationResults
        set(value) {
            publicationResults = value
        }

    /** The recent queries suggested for the typed text (suggestionsLiveData). */
    val recentQueries: MutableLiveData<Resource<List<SearchSuggestions.SearchTerm>>>
        get() = suggestionsLiveData

    /** The suggestions' state (suggestionsLiveData), which LoadErrorHandler2 sets on a failed load. */
    val _suggestionResults: MutableLiveData<Resource<List<SearchSuggestions.SearchTerm>>>
        get() = suggestionsLiveData

    /** The service searched (the current one). */
    val service: com.evsanor.pressreader.android.core.Service?
        get() = com.google.android.gms.internal.ads.kr_2.a()

    /** Suggestion and history loads; cleared when a new one starts or the search is reset. */
    val disposables: CompositeDisposable
        get() = loadDisposables

    /** The running article searches. */
    val articlesDisposables: CompositeDisposable
        get() = filterDisposables

    /** The typed text, for the suggestions of searches (debounced, see init). */
    val queryText: PublishSubject<String>
        get() = queryTextSubject

    /** Article searches to run (debounced, see init). */
    val articleParams: PublishSubject<ArticleSearchParams>
        get() = queryEvents

    /** Where the search history is kept. */
    val historyStore: app.search2.SearchDatabase
        get() = AppContainer.getInstance().getJobScheduler()

    /** One page (page is the continuation token) of at most limit articles for query, in sort's order. */
    fun searchArticles(query: pa_2, limit: Int, page: Int, sort: SearchSortOrder): Single<List<FeedItemModel>> =
        observeSearch(query, limit, page, sort)

    /** Adds the whole pages of page to items and keeps the rest in pendingItems (see the companion's appendPage). */
    fun appendPage(items: MutableList<FeedItemModel>, page: List<FeedItemModel>) = appendPage(this, items, page)

    /**
     * The sort argument is used as given, not the sortOrder property. Parsing also updates page
     * and queryTokens on this view model. Results arrive on the main thread.
     */
    fun observeSearch(request: pa_2, startPage: Int, count: Int, sort: SearchSortOrder): Single<List<FeedItemModel>> =
            SearchRequestFactory.buildSearchRequest(request, startPage, count, sorting = sort)
                    .onTerminateDetach()
                    .map(ArticleSearchResponseParser(this))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

}
