/*
 * Runs one search query against several sources at once: publications (optionally merged with the
 * user's library matches), articles, catalog categories and books. It exposes each result and
 * several derived loading states as LiveData. initialize must run once before anything else: it
 * connects the repository's LiveData to the MediatorLiveData states, creates the catalog searcher
 * and starts loading keyword suggestions. Queries then go out through setQuery and setSearchParams
 * (subjects on the repository), and through searchNewspapers and searchBooks (Rx singles delayed
 * by 300 ms and delivered on the main thread). Every subscription is held in a
 * CompositeDisposable, which is cleared when a new search starts and in onCleared; many properties
 * are only other names for the same LiveData.
 */
package app.publications

import app.dialogs.data
import androidx.lifecycle.map
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.books.CatalogSearcher
import books.Book
import app.bookstore.BooksSearchResult
import catalog.CatalogService
import app.search.Category
import app.db.NoOpRunnable
import app.di2.AppContainer
import app.dialogs.Resource
import app.dialogs.ResourcesManager
import app.dialogs.isError
import app.dialogs.isLoading
import app.dialogs.isSuccess
import app.dialogs.toLoading
import app.dialogs.asLoading
import app.dialogs.hasMore
import app.history.SearchHistory
import app.provider.AppConfiguration
import app.search.SuggestionItem
import app.search2.ArticleSearchParams
import app.search.SuggestionItem.HistoryItem
import app.search3.KeywordsFailed
import app.search3.KeywordsLoaded
import app.search3.MoreArticlesFailed
import app.search3.MoreArticlesLoaded
import app.search3.PublicationsSearchViewModel
import app.search3.SuggestionsFailed
import app.search3.SuggestionsLoaded
import display.DisplayUtils
import com.google.android.gms.internal.ads.pa_2
import com.google.gson.JsonParser
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory
import com.evsanor.pressreader.android.publications.adapter.ResultFilter
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult
import com.evsanor.pressreader.android.publications.model.PublicationsSearchQuery
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import kotlinx.coroutines.cancel
import java.util.concurrent.TimeUnit
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.completable.CompletableFromAction
import io.reactivex.internal.operators.observable.ObservableTimer
import io.reactivex.internal.operators.single.SingleDelayWithObservable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import io.reactivex.internal.operators.observable.ObservableSingleSingle

/**
 * searchRepository holds the shared search state (query, searchers, subjects, disposables) that
 * every method here reads or writes; appConfiguration is read only once, for booksEnabled and
 * newspapersEnabled.
 */
class SearchViewModel(
    val searchRepository: PublicationsSearchViewModel,
    val booksRepository: CatalogService,
    appConfiguration: AppConfiguration,
    val resourcesManager: ResourcesManager
) : ViewModel() {
    val loadingFlag = MutableLiveData<Boolean>(null)

    /**
     * The selected result kind. selectedFilter, filterKind, resultFilter and resultFilterLiveData
     * all return this same instance, and it is one of the sources of loadingMediator.
     */
    val kindLiveData = MutableLiveData<ResultFilter.Kind>()

    val secondKindLiveData = MutableLiveData<ResultFilter.Kind>()

    /**
     * LoadingFlagUpdater recomputes it whenever enabledFlag, kindLiveData or the articles change
     * (wired in initialize); it is exposed as tabsVisibility.
     */
    val loadingMediator = MediatorLiveData<Boolean>()

    /**
     * Set to Idle by initialize; after that it changes only through updateSections.
     */
    val sectionsLiveData = MutableLiveData<Resource<List<SuggestionItem>>>()
    val keywordsLiveData = MutableLiveData<Resource<List<HistoryItem>>>()
    /**
     * The number of history keywords that loadKeywords asks SearchHistory for.
     */
    val pageSize = 10
    /**
     * Fed by keywordsLiveData and the repository's recent queries, with buildSuggestions producing
     * each value.
     */
    val suggestionsMerged = MediatorLiveData<Resource<List<SuggestionItem>>>()
    val useKeywords = true

    /**
     * Stays null until initialize runs; after that it holds initialize's includeLibrary and blocks
     * any second wiring. openedFromDownloaded is true only when it holds true.
     */
    var initialLoad: Boolean? = null

    /**
     * Turns any result into a Boolean state for status views. Idle and data-less Loading become
     * Loading; Loading with data becomes Success(true); an Error keeps its message. A Success is
     * cast to a List, so a Success whose data is not a list throws. For example, the catalog
     * returning Success(emptyList) for query "x" yields Error(error_searching formatted with "x"),
     * not retryable.
     */
    fun toSearchState(resource: Resource<*>): Resource<Boolean> = when (resource) {
        is Resource.Idle -> Resource.Loading()
        is Resource.Loading -> if (resource.data == null) Resource.Loading() else Resource.Success(true, false)
        is Resource.Error -> Resource.Error(resource.message, false)
        is Resource.Success -> if ((resource.data as List<*>).isEmpty()) {
            // The resource string is used as a format pattern, and the repository's current query
            // fills its placeholder.
            val format = resourcesManager.getString(R.string.error_searching)
            Resource.Error(String.format(format, searchRepository.query), false)
        } else Resource.Success(true, false)
        else -> Resource.Success(true, false)
    }

    /**
     * Joins the library search with the publications search. When both are present and Loading,
     * the block is skipped and the Loading library value is returned as it is. When each is
     * Success or Loading, the result is a Success list with the library issues first and then the
     * other publications not already listed. Otherwise it is Loading if either is non-Idle, and
     * Idle when both are Idle or null. Example: library [A, B] and publications [B, C, D] give [A,
     * B, C, D].
     */
    fun mergePublicationsResults(): Resource<PublicationsSearchResult>? {
        val repository = searchRepository
        var library = repository.libraryResults.getValue()
        val results = repository.publicationsResults.getValue() as Resource<PublicationsSearchResult>?
        if (library == null || !library.isLoading || results == null || !results.isLoading) {
            if (library != null && (library.isSuccess || library.isLoading) &&
                results != null && (results.isSuccess || results.isLoading)
            ) {
                // Library matches come first, followed by the remaining results
                val issues = newspapersList
                // newspapersList is a scratch list shared across calls, so it is emptied first;
                // without this, the previous merge's issues would be kept and hide current
                // publications.
                issues.clear()
                library.data?.newspapers?.data?.let { issues.addAll(it) }
                val others = results.data?.newspapers?.data ?: emptyList()
                // Duplicates are found with CatalogIssue equality, and each publication is checked
                // against the whole library list.
                val merged = others.filter { !issues.contains(it) }.toMutableList()
                merged.addAll(0, issues)
                // Filters, countries, categories and the other facets come only from the
                // publications result; when that result has no data, the default filter and empty
                // lists are used.
                val filter = results.data?.filter ?: NewspaperFilterFactory.defaultFilter()
                val newspapers = Resource.Success<List<CatalogIssue>>(merged, false)
                val countries = results.data?.countries ?: emptyList()
                val categories = results.data?.categories ?: emptyList()
                val languages = results.data?.languages ?: emptyList()
                val regions = results.data?.regions
                val customCategories = results.data?.customCategories
                val result = PublicationsSearchResult(
                    filter, newspapers, countries, categories,
                    languages, regions, customCategories
                )
                // hasMore is taken from the publications resource, so paging follows the
                // publications search and never the library's.
                library = Resource.Success(result, results.hasMore)
            } else if (library != null && library !is Resource.Idle || results != null && results !is Resource.Idle) {
                library = Resource.Loading()
            } else {
                library = Resource.Idle(false)
            }
        }
        return library
    }

    /**
     * Builds the suggestion list from keywords plus recent queries, and builds it only once
     * keywords are Success. The limit is 8 on large screens and 4 otherwise. Keywords are cut to
     * the limit only when recent queries exist, but queries are always cut. Example on a small
     * screen: 6 keywords and 2 queries give KeywordsHeader, 4 keywords, QueriesHeader, 2 queries.
     * A failed queries load adds nothing.
     */
    fun buildSuggestions(): Resource<List<SuggestionItem>> {
        val keywords = keywordsLiveData.getValue()
        val queries = searchRepository.recentQueries.getValue()
        val result: Resource<List<SuggestionItem>>
        if (keywords is Resource.Success) {
            val hasQueries = queries is Resource.Success && !queries.data.isEmpty()
            // Evaluated on every rebuild, so the limit follows the current screen size.
            val limit = if (DisplayUtils.isLargeScreen()) 8 else 4
            val items = ArrayList<SuggestionItem>()
            if (!keywords.data.isEmpty()) {
                items.add(SuggestionItem.KeywordsHeader)
                if (hasQueries) {
                    items.addAll(keywords.data.take(limit).map { SuggestionItem.Keyword(it.value) })
                } else {
                    items.addAll(keywords.data.map { SuggestionItem.Keyword(it.value) })
                }
            }
            if (queries is Resource.Success) {
                if (!queries.data.isEmpty()) {
                    items.add(SuggestionItem.QueriesHeader)
                    items.addAll(queries.data.take(limit).map { SuggestionItem.Query(it.text) })
                }
            }
            result = Resource.Success(items, false)
        } else if (keywords is Resource.Error) {
            result = Resource.Error(keywords.message, keywords.retryable)
        } else {
            result = Resource.Loading()
        }
        return result
    }

    /**
     * Runs only once for each ViewModel: a later call returns at once, even when it passes a
     * different includeLibrary.
     */
    fun initialize(includeLibrary: Boolean) {
        if (initialLoad == null) {
            initialLoad = includeLibrary
            val sections = sectionsLiveData
            sections.setValue(Resource.Idle(false))
            val keywords = keywordsLiveData
            keywords.setValue(Resource.Idle(false))
            val repository = searchRepository
            // The placeholder is swapped for the repository's LiveData before any addSource,
            // because each mediator keeps the LiveData reference it is given.
            articlesLiveData = repository.articlesLiveData
            var results: MutableLiveData<*> = repository.publicationsResults
            // With the library included, publications and library results each update one new
            // mediator, and that mediator takes the place of the plain publications results.
            if (includeLibrary) {
                val merged = MediatorLiveData<Resource<PublicationsSearchResult>>()
                merged.addSource(results, PublicationsResultsUpdater(merged, this))
                merged.addSource(repository.libraryResults, LibraryResultsUpdater(merged, this))
                results = merged
            }
            resultsLiveData = results
            val catalog = catalogLiveData
            // combinedLoading follows articles, publications and catalog, but not books.
            for (source in listOf(articlesLiveData, results, catalog)) {
                combinedLoading.addSource(source as LiveData<*>, CombinedLoadingUpdater(this))
            }
            // loadingStateA and loadingStateB follow the same two sources, each through its own
            // updater.
            for (source in listOf(articlesLiveData, resultsLiveData)) {
                val liveData = source as LiveData<*>
                loadingStateA.addSource(liveData, LoadingStateAUpdater(this))
                loadingStateB.addSource(liveData, LoadingStateBUpdater(this))
            }
            // loadingStateC is the only state that also follows the books results.
            for (source in listOf(articlesLiveData, resultsLiveData, catalog, suggestionsLiveData)) {
                loadingStateC.addSource(source as LiveData<*>, LoadingStateCUpdater(this))
            }
            for (source in listOf(enabledFlag, kindLiveData, articlesLiveData)) {
                loadingMediator.addSource(source as LiveData<*>, LoadingFlagUpdater(loadingMediator, this))
            }
            // The catalog searcher exists only when books are enabled and a service is active;
            // otherwise it stays null, and searchNewspapers and loadCatalog do nothing.
            if (booksEnabled) {
                val service: Service? = AppContainer.getInstance().getServiceManager().getActiveService()
                if (service != null) {
                    catalogSearcher = CatalogSearcher(service)
                }
            }
            // Each change to keywords or recent queries makes suggestionsMerged recompute, and
            // loadKeywords starts the first fetch.
            if (useKeywords) {
                val merged = suggestionsMerged
                merged.addSource(keywords, KeywordsSuggestionsUpdater(this))
                merged.addSource(repository.recentQueries, QueriesSuggestionsUpdater(this))
                loadKeywords()
            } else {
                sections.setValue(Resource.Loading())
                val completion = SuggestionsCompletion(this)
                val suggestions = repository.suggestions
                if (suggestions !is Resource.Loading) {
                    if (suggestions is Resource.Idle && AppContainer.getInstance().getServiceManager().getActiveService() != null) {
                        repository.suggestions = repository.suggestions.asLoading()
                        val items = JsonParser.parseString("[{\"name\": \"Fernando Castillo\"},{\"name\": \"Andreas Pereira\"},{\t\"name\": \"Wall Street Journal\"},{\"name\": \"New York Times\"},{\"name\": \"Jodie comer\"},{\"name\": \"Donald trump\"},{\"name\": \"Poker\"}]")
                            .asJsonArray
                            .map { SuggestionItem.Featured(it.asJsonObject) }
                        val single = ObservableSingleSingle(Observable.just(items), null).observeOn(AndroidSchedulers.mainThread())
                        val observer = ConsumerSingleObserver<Any?>(
                            SuggestionsLoaded(repository, completion),
                            SuggestionsFailed(repository, completion)
                        )
                        single.subscribe(observer)
                        repository.disposables.add(observer)
                    }
                }
                updateSections(repository.suggestions)
            }
            // PreloadAction runs on the computation scheduler and completes on the main thread
            // with no callback; keeping the observer in searchDisposables lets onCleared dispose
            // it.
            val preload: Completable = CompletableFromAction(PreloadAction(this))
            val completable = preload.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
            val observer = CallbackCompletableObserver(NoOpRunnable())
            completable.subscribe(observer)
            searchDisposables.add(observer)
        }
    }

    /**
     * Marks keywords as loading, starting from their current value, and marks the repository's
     * keywordsState as loading. It then reads pageSize items of search history with an empty
     * filter string. A failing history read is turned into an empty list. The completion lambda
     * passed to KeywordsLoaded maps any resource with data to Success, Loading to loading, and
     * Error to a retryable Error with an empty message.
     */
    fun loadKeywords() {
        keywordsLiveData.setValue(keywordsLiveData.getValue().toLoading())
        val completion = { resource: Resource<*> ->
            val list = resource.data as List<HistoryItem>?
            val keywords = keywordsLiveData
            if (list != null) {
                keywords.setValue(Resource.Success(list, false))
            } else if (resource is Resource.Loading) {
                keywords.setValue(keywords.getValue().toLoading())
            } else if (resource is Resource.Error) {
                keywords.setValue(Resource.Error("", true))
            }
        }
        val repository = searchRepository
        repository.keywordsState = repository.keywordsState.asLoading()
        // onTerminateDetach drops references to the consumer once the single ends, and observeOn
        // makes the LiveData writes happen on the main thread.
        val items = SearchHistory.load(repository.historyStore, pageSize, "").onTerminateDetach()
            .onErrorReturnItem(emptyList<Any>()).observeOn(AndroidSchedulers.mainThread())
        val realConsumer = ConsumerSingleObserver<Any?>(
            KeywordsLoaded(repository, completion),
            KeywordsFailed(repository)
        )
        items.subscribe(realConsumer)
        // Held in the repository's disposables, which onCleared clears.
        repository.disposables.add(realConsumer)
    }

    /**
     * Loads the next catalog page unless one is already loading or no catalog searcher exists. It
     * passes the items already shown to CatalogPageLoaded and switches the current value to a
     * loading-more state; when there is no current value, null is set.
     */
    fun loadCatalog() {
        val currentLiveData = catalogLiveData
        if (currentLiveData.getValue() !is Resource.Loading) {
            catalogSearcher?.let { searcher ->
                val data = currentLiveData.getValue()
                val items = data?.data
                currentLiveData.setValue(currentLiveData.getValue()?.asLoading(loadingMore = true))
                val single = searcher.loadPage().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onTerminateDetach()
                val realConsumer = ConsumerSingleObserver<Any?>(
                    CatalogPageLoaded(items, searcher, this),
                    CatalogPageFailed(this)
                )
                single.subscribe(realConsumer)
                catalogDisposables.add(realConsumer)
            }
        }
    }

    /**
     * Resets every search: the publications query goes empty without the library, the catalog and
     * books searches are cleared when their flags are set, and article params become empty. It
     * also restores the default publications filter and sets results, articles and recent queries
     * to Idle.
     */
    fun clearSearch() {
        setQuery("", false)
        if (booksEnabled) {
            searchNewspapers("")
        }
        if (searchActive) {
            searchBooks("")
        }
        pendingQuery = ""
        setSearchParams(pa_2(""))
        val repository = searchRepository
        val searcher = repository.publicationsSearcher
        searcher.filter = NewspaperFilterFactory.defaultFilter()
        val results = searcher.results
        // Results are set only when not already Idle, so observers are not notified again for no
        // change.
        if (results.getValue() !is Resource.Idle) {
            results.setValue(Resource.Idle(false))
        }
        repository.articlesLiveData.setValue(Resource.Idle(false))
        repository.recentQueries.setValue(Resource.Idle(false))
        pendingFilters.clear()
    }

    /**
     * Wraps params with articlesPageSize (72). They are stored before they are emitted, so
     * anything that reacts to the subject or later runs loadMoreArticles reads these same params.
     */
    fun setSearchParams(params: pa_2) {
        val searchParams = ArticleSearchParams(params, articlesPageSize)
        val repository = searchRepository
        repository.searchArticleParams = searchParams
        repository.articleParams.onNext(searchParams)
    }

    /**
     * A non-empty pending query is applied once and then cleared, so a repeated call does nothing.
     */
    fun applyPendingQuery() {
        if (pendingQuery.length > 0) {
            setSearchParams(pa_2(pendingQuery))
            pendingQuery = ""
        }
    }

    /**
     * Clears earlier book subscriptions and the continuation token first, so an answer to an older
     * query cannot overwrite a newer one. An empty query sets Idle and sends no request. Otherwise
     * the state goes to Loading and a first page of booksPageSize (20) is requested with no token.
     * Typing within the 300 ms delay cancels the waiting request through the clear at the top.
     */
    fun searchBooks(query: String) {
        val disposables = bookDisposables
        disposables.clear()
        continuationToken = null
        val suggestions = suggestionsLiveData
        if (query.length == 0) {
            currentQuery = ""
            suggestions.setValue(Resource.Idle(false))
        } else {
            suggestions.setValue(Resource.Loading())
            val single = booksRepository.search(booksPageSize, query, null)
            // Delay the request by 300 ms
            val unit = TimeUnit.MILLISECONDS
            val scheduler = Schedulers.computation()
            ObjectHelper.requireNonNull(unit, "unit is null")
            ObjectHelper.requireNonNull(scheduler, "scheduler is null")
            // The timer emits after 300 ms on the computation scheduler, and
            // SingleDelayWithObservable subscribes to the search only then; the search itself runs
            // on io and its result arrives on the main thread.
            val timer = ObservableTimer(Math.max(300L, 0L), unit, scheduler)
            val throttled = SingleDelayWithObservable(single, timer).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onTerminateDetach()
            val realConsumer = ConsumerSingleObserver<BooksSearchResult>({ result ->
                currentQuery = String(query.toCharArray())
                val books = suggestionsLiveData
                val loaded = if (books.getValue() != null) {
                    // hasMore is true exactly when the books service returned a continuation
                    // token, and that token is stored below for the next page.
                    Resource.Success(result.items, result.continuationToken != null)
                } else {
                    null
                }
                books.setValue(loaded)
                continuationToken = result.continuationToken
            }, { error ->
                Timber.Forest.e(error)
                // Failures are logged and shown as a retryable error_contacting_server message.
                suggestionsLiveData.setValue(
                    Resource.Error(resourcesManager.getString(R.string.error_contacting_server), true)
                )
            })
            throttled.subscribe(realConsumer)
            disposables.add(realConsumer)
        }
    }

    /**
     * Restarts the catalog search from the first page: pending catalog requests are cancelled, the
     * searcher's items and offset are reset and its query is replaced before loadPage, with the
     * same 300 ms delay as searchBooks.
     */
    fun searchNewspapers(query: String) {
        val searcher = catalogSearcher
        if (searcher == null) return
        val disposables = catalogDisposables
        disposables.clear()
        catalogLiveData.setValue(Resource.Loading())
        searcher.items.clear()
        searcher.offset = 0
        searcher.query = query
        val single = searcher.loadPage()
        // Delay the request by 300 ms
        val unit = TimeUnit.MILLISECONDS
        val scheduler = Schedulers.computation()
        ObjectHelper.requireNonNull(unit, "unit is null")
        ObjectHelper.requireNonNull(scheduler, "scheduler is null")
        val timer = ObservableTimer(Math.max(300L, 0L), unit, scheduler)
        val throttled = SingleDelayWithObservable(single, timer).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onTerminateDetach()
        val realConsumer = ConsumerSingleObserver<List<Category>>({ list ->
            val catalog = catalogLiveData
            val loaded = if (catalog.getValue() != null) {
                // A full page means there may be more. With a pageSize of 20, 20 items give
                // hasMore true and 7 give false.
                Resource.Success(list, list.size >= searcher.pageSize)
            } else {
                null
            }
            catalog.setValue(loaded)
        }, { error ->
            Timber.Forest.e(error)
            catalogLiveData.setValue(
                Resource.Error(resourcesManager.getString(R.string.error_contacting_server), true)
            )
        })
        throttled.subscribe(realConsumer)
        disposables.add(realConsumer)
    }

    /**
     * Appends the next page of articles. Nothing happens while loading, when there is no data, or
     * when no items are shown yet. The request reuses the stored query, limit, current page and
     * sort order. MoreArticlesLoaded receives the loading-more value and the existing items, so
     * the new page can be added to them.
     */
    fun loadMoreArticles() {
        val repository = searchRepository
        val liveData = repository.articlesLiveData
        if (liveData.getValue() is Resource.Loading) return
        val data = liveData.getValue() as Resource<ArticlesSearchResult>?
        val items = data?.data?.items ?: return
        if (items.isEmpty()) return
        // The loading-more value keeps the current result, so the list stays visible while the
        // next page loads.
        val loading = (liveData.getValue() as Resource<ArticlesSearchResult>?)?.asLoading(loadingMore = true)
        loading?.let { liveData.setValue(it) }
        val query = repository.searchArticleParams.query
        val limit = repository.searchArticleParams.limit
        val single = repository.searchArticles(query, limit, repository.page, repository.sortOrder)
        val realConsumer = ConsumerSingleObserver<Any?>(
            MoreArticlesLoaded(repository, loading, items),
            MoreArticlesFailed(repository, loading)
        )
        single.subscribe(realConsumer)
        // Stored in articlesDisposables, which onCleared clears.
        repository.articlesDisposables.add(realConsumer)
    }

    /**
     * Stores the query and pushes it to the publications searcher with that searcher's current
     * sorting. With showLibrary, the library searcher first gets a Downloaded filter, titled with
     * the navigation_my_library string and sorted by title, and then the query. The filter is set
     * before onNext so that search uses it.
     */
    fun setQuery(query: String, showLibrary: Boolean) {
        val repository = searchRepository
        repository.query = query
        if (showLibrary) {
            val mode = NewspaperFilter.Mode.Downloaded
            val title = AppContainer.getInstance().context.getString(R.string.navigation_my_library)
            val sort = NewspaperFilter.SortType.Title
            val filter = NewspaperFilter(mode, title, sort)
            val library = repository.librarySearcher
            library.filter = filter
            library.queries.onNext(query)
        }
        val searcher = repository.publicationsSearcher
        val sorting = searcher.sorting
        val searchQuery = PublicationsSearchQuery(query, sorting)
        searcher.queries.onNext(searchQuery)
    }

    /**
     * Data always wins, whatever the state. Data-less Loading keeps the current sections in a
     * loading state, and Error becomes a retryable error with an empty message. Idle without data
     * leaves the sections unchanged.
     */
    fun updateSections(res: Resource<List<SuggestionItem>>) {
        val data = res.data
        val sections = sectionsLiveData
        if (data != null) {
            sections.setValue(Resource.Success(data, false))
        } else if (res is Resource.Loading) {
            sections.setValue(sections.getValue().toLoading())
        } else if (res is Resource.Error) {
            sections.setValue(Resource.Error("", true))
        }
    }

    /**
     * Null unless initialize found books enabled and an active service.
     */
    var catalogSearcher: CatalogSearcher? = null

    val searchingFlag = MutableLiveData<Boolean>()

    val catalogLiveData = MutableLiveData<Resource<List<Category>>>()

    /**
     * Holds the books results, despite its name; booksLiveData and secondaryResults return this
     * same instance.
     */
    val suggestionsLiveData = MutableLiveData<Resource<List<Book>>>()

    /**
     * The books query whose results arrived last; an empty query clears it.
     */
    var currentQuery = ""

    val homeFeedLiveData = MutableLiveData<HomeFeedSection>()

    val titleLiveData = MutableLiveData<String>()

    val selectedBookLiveData = MutableLiveData<Book>()

    /**
     * A placeholder that initialize replaces with the repository's articles LiveData.
     */
    var articlesLiveData: MutableLiveData<*> = MutableLiveData<Any?>()

    /** The articles found so far (articlesLiveData), as the article pager's search source reads them. */
    @Suppress("UNCHECKED_CAST")
    val articlesResult: androidx.lifecycle.LiveData<Resource<*>>
        get() = articlesLiveData as androidx.lifecycle.LiveData<Resource<*>>

    /**
     * After initialize, either the repository's publications results or the mediator that merges
     * them with the library.
     */
    var resultsLiveData: MutableLiveData<*> = MutableLiveData<Any?>()

    /**
     * Scratch buffer reused by mergePublicationsResults.
     */
    val newspapersList = ArrayList<CatalogIssue>()

    val combinedLoading = MediatorLiveData<Boolean>()

    /**
     * A source of loadingMediator; isLoading returns this same instance.
     */
    val enabledFlag = MutableLiveData<Boolean>()

    val notEnabledFlag = MutableLiveData<Boolean>()

    val loadingStateA = MediatorLiveData<Resource<Boolean>>()

    val loadingStateB = MediatorLiveData<Resource<Boolean>>()

    val loadingStateC = MediatorLiveData<Resource<Boolean>>()

    /**
     * Maps every catalog value through toSearchState for the interests page.
     */
    val searchResultsA = catalogLiveData.map { toSearchState(it!!) }

    /**
     * The same mapping applied to the books results.
     */
    val searchResultsB = suggestionsLiveData.map { toSearchState(it!!) }

    val booksPageSize = 20
    val suggestionLimit = 18
    val articlesPageSize = 72
    var lastQuery: String = ""
    var pendingQuery: String = ""
    /**
     * Holds the preload subscription; searchDisposables, catalogDisposables and bookDisposables
     * are cleared separately, so clearing one search leaves the others running.
     */
    val searchDisposables = CompositeDisposable()
    val catalogDisposables = CompositeDisposable()
    val bookDisposables = CompositeDisposable()

    /** The books searches and their further pages; a new search cancels them (bookDisposables). */
    val disposables: CompositeDisposable
        get() = bookDisposables
    /**
     * The books continuation token from the last page, or null when the service returned none.
     */
    var continuationToken: String? = null
    /**
     * Decides whether a catalog searcher is created and whether clearSearch restarts the catalog
     * search.
     */
    val booksEnabled = appConfiguration.books.enabled
    val newspapersEnabled = !appConfiguration.newspapers.hidden

    /**
     * Keeps insertion order; clearSearch empties it.
     */
    val pendingFilters = LinkedHashMap<Any, android.os.Parcelable?>()

    /**
     * When true, clearSearch also clears the books search.
     */
    var searchActive: Boolean = false

    /** The result page chosen (its kind): the search screen opens on it and keeps its tabs shown for it. */
    val selectedFilter: MutableLiveData<ResultFilter.Kind>
        get() = kindLiveData

    /**
     * Another name for kindLiveData.
     */
    val filterKind: MutableLiveData<ResultFilter.Kind>
        get() = kindLiveData

    /** Whether the search box holds the focus. */
    val searchFocused = MutableLiveData<Boolean>()

    /** The search was opened from the downloaded issues: the library's publications are searched too (initialize's includeLibrary). */
    val openedFromDownloaded: Boolean
        get() = initialLoad == true

    /** The suggestions (keywords and recent queries) shown while nothing is searched. */
    val suggestions: MediatorLiveData<Resource<List<SuggestionItem>>>
        get() = suggestionsMerged

    /**
     * Another name for suggestionsMerged.
     */
    val downloadedSectionsLiveData: MediatorLiveData<Resource<List<SuggestionItem>>>
        get() = suggestionsMerged

    /** Whether the result pages show (something is searched) instead of the suggestions. */
    val tabsVisibility: LiveData<Boolean>
        get() = loadingMediator

    /** The result pages are made once it is set: whether they show their results large (they don't). */
    val searchStateLiveData: LiveData<Boolean> = MutableLiveData(false)

    /** The books found (searchBooks). */
    val booksLiveData: MutableLiveData<Resource<List<Book>>>
        get() = suggestionsLiveData

    /** The interests found: the catalog's categories (searchNewspapers). */
    val interestsLiveData: MutableLiveData<Resource<List<Category>>>
        get() = catalogLiveData

    /** The interests page's state (searching, found, nothing found) for its loading view. */
    val searchingLiveData: LiveData<Resource<Boolean>>
        get() = searchResultsA

    /**
     * Another name for searchingLiveData, which is the catalog's search state.
     */
    val queryLiveData: LiveData<Resource<Boolean>>
        get() = searchingLiveData

    /** A result page was scrolled (it hides the search's toolbar). */
    val scrollFlag: MutableLiveData<Boolean>
        get() = toolbarVisibility

    /** The text and order of the publications search. */
    val searchParams: PublicationsSearchQuery
        get() = PublicationsSearchQuery(searchRepository.query, searchRepository.publicationsSearcher.sorting)

    /** The publications page's results, and their state for its loading view. */
    @Suppress("UNCHECKED_CAST")
    val publicationsLiveData: LiveData<Resource<PublicationsSearchResult>>
        get() = resultsLiveData as LiveData<Resource<PublicationsSearchResult>>

    /**
     * Another name for publicationsLiveData.
     */
    val resultsObserver: LiveData<Resource<PublicationsSearchResult>>
        get() = publicationsLiveData

    /**
     * publicationsResultLiveData, footerObserver and _publicationsOutput all return loadingStateB.
     */
    val publicationsResultLiveData: LiveData<Resource<Boolean>>
        get() = loadingStateB

    val footerObserver: LiveData<Resource<Boolean>>
        get() = loadingStateB

    /** Whether the search's toolbar shows; scrolling the results hides it. */
    val toolbarVisibility = MutableLiveData<Boolean>()

    // The same sources and states under the names the search's state lambdas read (SearchStateLambda,
    // SearchStateFunction, ArticleSearchFunction, LoadingState*, Reload*Update, StateForwardLambda).

    @Suppress("UNCHECKED_CAST")
    val publicationsSource: MutableLiveData<Resource<*>>
        get() = resultsLiveData as MutableLiveData<Resource<*>>
    /**
     * The same resultsLiveData without the cast, so any value type can be set through it.
     */
    val publicationsResult: MutableLiveData<*>
        get() = resultsLiveData
    @Suppress("UNCHECKED_CAST")
    val articlesSource: MutableLiveData<Resource<*>>
        get() = articlesLiveData as MutableLiveData<Resource<*>>
    /** The books found and the interests found, searched only where books are. */
    val secondaryResults: MutableLiveData<Resource<List<Book>>>
        get() = booksLiveData
    /**
     * Another name for interestsLiveData.
     */
    val tertiaryResults: MutableLiveData<Resource<List<Category>>>
        get() = interestsLiveData
    /**
     * Books and interests are both governed by booksEnabled.
     */
    val secondaryEnabled: Boolean
        get() = booksEnabled
    val tertiaryEnabled: Boolean
        get() = booksEnabled
    /**
     * Another name for loadingStateA.
     */
    val _articlesOutput: MediatorLiveData<Resource<Boolean>>
        get() = loadingStateA
    val _publicationsOutput: MediatorLiveData<Resource<Boolean>>
        get() = loadingStateB
    /** The state over all the results together. */
    val searchState: MediatorLiveData<Resource<Boolean>>
        get() = loadingStateC
    /**
     * Another name for combinedLoading, which follows articles, publications and catalog.
     */
    val _loadingState: MediatorLiveData<Boolean>
        get() = combinedLoading
    val isLoading: MutableLiveData<Boolean>
        get() = enabledFlag
    /**
     * Another name for kindLiveData.
     */
    val resultFilter: MutableLiveData<ResultFilter.Kind>
        get() = kindLiveData
    val resultFilterLiveData: MutableLiveData<ResultFilter.Kind>
        get() = kindLiveData
    /** The suggestions, built again from keywords and recent queries (buildResults). */
    val results: MediatorLiveData<Resource<List<SuggestionItem>>>
        get() = suggestionsMerged
    /** The search that holds the query searched now. */
    val searchRequest: PublicationsSearchViewModel
        get() = searchRepository
    /** The catalog's categories found, as the further pages are merged into them (ResultsMerger). */
    @Suppress("UNCHECKED_CAST")
    val sectionLiveData: MutableLiveData<Resource<List<Any?>>>
        get() = catalogLiveData as MutableLiveData<Resource<List<Any?>>>

    /** Told when a search can't run (no network). */
    val errorMessage = MutableLiveData<String>()

    /** The articles found (or their search's state), as the Articles page's status view follows them. */
    val searchResultsLiveData: LiveData<Resource<*>>
        get() = articlesResult

    /** The state over all the results, as the all-results page's status view follows it. */
    @Suppress("UNCHECKED_CAST")
    val allResultsLiveData: LiveData<Resource<*>>
        get() = searchState as LiveData<Resource<*>>

    /** The article search's state, as the all-results list's stories rows follow it. */
    @Suppress("UNCHECKED_CAST")
    val storiesLiveData: LiveData<Resource<*>>
        get() = loadingStateA as LiveData<Resource<*>>

    /** A result page was scrolled (scrollFlag), as the Articles page reports it. */
    val scrollState: MutableLiveData<Boolean>
        get() = scrollFlag

    /** Runs the current query again (once the network is back). */
    fun performSearch() = setQuery(searchRepository.query, openedFromDownloaded)

    /** Shows loaded suggestions (or their loading or error state) as the sections. */
    @Suppress("UNCHECKED_CAST")
    fun handleResult(resource: Resource<*>) = updateSections(resource as Resource<List<SuggestionItem>>)

    /**
     * Cancels the publications coroutine job and sets it to null, then clears both searchers. The
     * repository's suggestions and keywordsState are set back to Idle, so no state stays marked
     * Loading after its subscription is gone. Each disposable group is cleared, including the
     * repository's general and article groups and this ViewModel's search, catalog and book
     * groups.
     */
    public override fun onCleared() {
        val repository = searchRepository
        repository.disposables.clear()
        val searcher = repository.publicationsSearcher
        val job = searcher.searchJob
        if (job != null) {
            job.cancel()
            searcher.searchJob = null
        }
        searcher.clear()
        repository.librarySearcher.clear()
        repository.articlesDisposables.clear()
        repository.suggestions = Resource.Idle(false)
        repository.keywordsState = Resource.Idle(false)
        searchDisposables.clear()
        catalogDisposables.clear()
        bookDisposables.clear()
    }

    companion object {
        /**
         * True for a missing value or any Loading, even a Loading that still carries data.
         */
        @JvmStatic
        fun isNullOrLoading(resource: Resource<*>?): Boolean = resource == null || resource is Resource.Loading<*>

        /**
         * A static entry point for buildSuggestions.
         */
        @JvmStatic
        fun buildResults(viewModel: SearchViewModel): Resource<List<SuggestionItem>> = viewModel.buildSuggestions()

        /**
         * Treats an Error that still carries data as loaded. Since && binds tighter than ||, this
         * is: null, or Idle, or (error and no data).
         */
        @JvmStatic
        fun isNotLoaded(resource: Resource<*>?): Boolean =
            resource == null || resource is Resource.Idle || resource.isError && resource.data == null
    }
}
