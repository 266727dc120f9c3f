/*
 * Serves books, licenses, purchases and the account library through the CatalogService interface,
 * building most requests as ApiRequest calls against a BooksEndpoint URL and parsing the response
 * with the matching data source. Catalog pages go through fetchBooksForFilter: it first loads the
 * account's licensed books into ownedBooks (kept after the first non-empty result), then fetches a
 * page and hands it to one of four category fetchers. isAuthorized keeps its first successful
 * answer in availableState. setRefreshCallback moves featuredState from Idle to Loading and then
 * to Success or Error. clear resets featuredBooks, availableState and featuredState and disposes
 * pending subscriptions, but leaves ownedBooks as it is.
 */
package app.books

import app.publications.ViewModelRefreshTrigger
import io.reactivex.Single
import display.DisplayUtils
import com.google.gson.JsonObject
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter.NewspaperFilterOptions
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter.NewspaperFilterOptions.NewspaperFilterType
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory
import com.evsanor.pressreader.android.core.net.ApiRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import app.di2.AppContainer
import io.reactivex.disposables.CompositeDisposable
import catalog.CatalogService
import app.books.source.BooksLocalDataSource
import app.books.source.BooksRemoteDataSource
import books.Book
import books.PublicationDetails as BookContent
import books.BookItem
import books.IssueDetail as BookLicense
import books.BookPage
import books.NewspaperArticle as BookPurchaseProduct
import books.RecentPublicationsQuery as BooksId
import books.ContentAvailability
import li.ShelfItem as MyLibraryBook
import mi.Category
import timber.log.Timber
import app.dialogs.Resource
import app.dialogs.toLoading
import app.books.remote.BooksMyLibraryRemoteDataSource
import app.books.remote.LicenseRemoteDataSource
import app.books.remote.PurchaseRemoteDataSource
import sk.BooksEndpoint
import io.reactivex.schedulers.Schedulers
import app.library2.LibraryBookItem
import app.books.model.BooksByCategoryWithAggregates
import app.bookstore.BooksSearchResult

/**
 * The books and purchase sources also supply the service manager, gson and parsers used wherever
 * this class builds its own requests.
 */
class DefaultBooksRepository(
    private val booksRemoteDataSource: BooksRemoteDataSource,
    private val booksLocalDataSource: BooksLocalDataSource,
    private val licenseRemoteDataSource: LicenseRemoteDataSource,
    private val purchaseRemoteDataSource: PurchaseRemoteDataSource,
    private val booksMyLibraryRemoteDataSource: BooksMyLibraryRemoteDataSource
) : CatalogService {

    /**
     * Licensed books of the account; null until fetchBooksForFilter gets a non-empty license list,
     * then reused by every later call because nothing here sets it back to null.
     */
    private var ownedBooks: List<Book>? = null

    /**
     * Reads the cache when subscribed: licensed books if any, otherwise featuredBooks, then drops
     * later duplicates by cid, so owned [A(cid 1), B(cid 1), C(cid 2)] yields [A, C].
     */
    override fun fetchCatalog(): Single<List<Book>> =
        Single.fromCallable { ownedBooks.orEmpty() }
            .flatMap { owned -> if (owned.isNotEmpty()) Single.just(owned) else Single.just(featuredBooks) }
            .flatMap { books -> Single.just(books.distinctBy { book -> book.cid }) }

    /**
     * Chooses the content id: the retail link's id when useRetailIssue is set and that id exists,
     * else the regular link's id, else an empty string. For example, useRetailIssue false with
     * both links set uses contentLink.
     */
    override fun loadPublicationInfo(book: Book, useRetailIssue: Boolean): Single<BookContent> {
        val retailIssue = book.contentLink
        val retailContent = book.retailContentLink
        val issueContent =
            when {
                useRetailIssue && retailContent?.contentId != null -> retailContent.contentId
                retailIssue?.contentId != null -> retailIssue.contentId
                else -> ""
            }

        // An empty id fails the Single with "No content" without sending any request.
        return if (issueContent?.isNotEmpty() == true) {
            val licenseRemote = licenseRemoteDataSource
            Single.just(BooksEndpoint.CONTENT.url)
                .flatMap { url -> licenseRemote.requestBookContent(url, issueContent) }
                .map { response -> licenseRemote.parseBookContent(response) }
        } else
            Single.error(Exception("No content"))
    }

    /**
     * Answers in up to two requests: the book's effective license, then, only without access, the
     * purchase products for its prn. A null hasAccess counts as no access. A null publication
     * gives Unavailable with no request.
     */
    override fun getDownloadState(publication: Book?): Single<ContentAvailability> {
        if (publication != null) {
            val id = publication.id
            val purchaseRemote = purchaseRemoteDataSource
            val licensesUrl = BooksEndpoint.LICENSES.url ?: ""
            val service = purchaseRemote.serviceManager.currentService()
            return ApiRequest(service, licensesUrl, "v1/books/$id/licenses/effective").get()
                .map { response -> purchaseRemote.parseBookAccessStatus(response) }
                .flatMap { bookAccessStatus ->
                    if (bookAccessStatus.hasAccess == true) {
                        Single.just<ContentAvailability>(ContentAvailability.Accessible(bookAccessStatus))
                    } else {
                        // A null or empty prn skips the products request, and the empty list then
                        // maps to Unavailable.
                        val prn = publication.prn
                        val products: Single<List<BookPurchaseProduct>> =
                            if (!prn.isNullOrEmpty()) {
                                val purchaseUrl = BooksEndpoint.PURCHASE.url ?: ""
                                val productsService = purchaseRemote.serviceManager.currentService()
                                val request = ApiRequest(productsService, purchaseUrl, "v1/purchase/products")
                                request.addQueryParam("prn", prn)
                                request.get().map { response -> purchaseRemote.parseProducts(response) }
                            } else {
                                Single.just(emptyList())
                            }
                        // Any products found make the book Purchasable with that list; none make
                        // it Unavailable.
                        products.flatMap { available ->
                            Single.just<ContentAvailability>(
                                if (available.isEmpty()) ContentAvailability.Unavailable
                                else ContentAvailability.Purchasable(available)
                            )
                        }
                    }
                }
        }
        return Single.just(ContentAvailability.Unavailable)
    }

    /**
     * After this, the next isAuthorized call queries the network again and setRefreshCallback can
     * start a new load, since it only acts from Idle. clear keeps the CompositeDisposable usable
     * for later additions.
     */
    override fun clear() {
        featuredBooks = emptyList()
        disposables.clear()
        availableState = Resource.Idle()
        featuredState = Resource.Idle()
    }

    /**
     * Returns the current snapshot rather than a stream; callers read it again after
     * onLoadComplete fires.
     */
    override fun observeItems(): Resource<BookPage> = featuredState

    /**
     * Set only by refreshCatalog and reset by clear; fetchCatalog falls back to it and
     * getLocalPublications returns it.
     */
    var featuredBooks: List<Book> = emptyList()
    override fun findPublication(bookId: String): Single<Book> =
        booksRemoteDataSource.getBook(bookId)

    /**
     * Only book filters are routed, by filter type, to a fetcher. Non-book content yields an empty
     * page. A book filter with no matching type throws from error() at call time rather than
     * inside the Single.
     */
    override fun searchPublications(query: String?, limit: Int, newspaperFilter: NewspaperFilter): Single<BookPage> {
        val type = newspaperFilter.contentType
        if (type == CatalogIssue.ContentType.Book) {
            return when (newspaperFilter.bookOptions?.filterType) {
                NewspaperFilterType.FEATURED -> fetchBooksForFilter(limit, query, newspaperFilter, ::fetchFeaturedCategory)
                NewspaperFilterType.NEWS_RELEASES -> fetchBooksForFilter(limit, query, newspaperFilter, ::fetchNews)
                NewspaperFilterType.JUST_ADDED -> fetchBooksForFilter(limit, query, newspaperFilter, ::fetchJustAdded)
                NewspaperFilterType.ALL -> fetchBooksForFilter(limit, query, newspaperFilter, ::fetchAll)
                else -> error("Book type should have filter.")
            }
        }
        return Single.just(BookPage(null, null, null))
    }

    /**
     * Idle until setRefreshCallback runs, Loading while its request is pending, then Success with
     * the page or Error with the message.
     */
    var featuredState: Resource<BookPage> = Resource.Idle()
    /**
     * Holds the first successful availability answer so isAuthorized can skip the network
     * afterwards.
     */
    private var availableState: Resource<Boolean> = Resource.Idle()
    /**
     * Holds the setRefreshCallback subscription so clear can dispose it.
     */
    private val disposables = CompositeDisposable()

    /**
     * Reads the account library from the library endpoint and parses it with parseLibrary.
     */
    override fun getCategories(): Single<List<MyLibraryBook>> {
        val myLibraryRemote = booksMyLibraryRemoteDataSource
        val libraryPrn = BooksEndpoint.LIBRARY.url ?: ""
        val service = myLibraryRemote.serviceManager.currentService()
        return ApiRequest(service, libraryPrn, "v1/library").get()
            .map { response -> myLibraryRemote.parseLibrary(response) }
    }

    /**
     * Sends the query object, serialized with the books source's gson, as the POST body.
     */
    override fun getRecentPublications(booksId: BooksId): Single<List<Book>> {
        val booksRemote = booksRemoteDataSource
        val url = BooksRemoteDataSource.serviceUrl()
        val service = booksRemote.serviceManager.currentService()
        val request = ApiRequest(service, url, "v1/books")
        request.body = booksRemote.gson.toJson(booksId)
        return request.post()
            .map { response -> booksRemote.parseBooks(response) }
    }

    /**
     * Runs synchronously: blockingGet holds the calling thread until up to three requests finish.
     * It tries featured books, then just added, then all categories (null), moving on only while a
     * page has fewer than limit books.
     */
    override fun refreshCatalog() {
        Timber.tag("DefaultBooksRepository")
        Timber.d("loadBooksForBannerSync")
        try {
            // Banner size: 4 books on tablets, 3 otherwise.
            val limit = if (DisplayUtils.isTablet()) 4 else 3
            val page = fetchFeatured(limit, null, NewspaperFilterFactory.defaultBooksFilter(), listOf(Category.featured))
                .flatMap { featured ->
                    if ((featured.books?.size ?: 0) < limit) {
                        // Not enough featured books: top up with just added ones, then with all categories.
                        fetchFeatured(limit, null, NewspaperFilterFactory.defaultBooksFilter(), listOf(Category.justadded))
                            .flatMap { justAdded ->
                                if ((justAdded.books?.size ?: 0) < limit) {
                                    fetchFeatured(limit, null, NewspaperFilterFactory.defaultBooksFilter(), null)
                                } else Single.just(justAdded)
                            }
                    } else Single.just(featured)
                }
                .blockingGet()
            // Keeps the last page tried only when it reaches the limit. For example, with limit 3,
            // featured 2, just added 1 and all 5, the five books are stored; if the last page has
            // 2, featuredBooks becomes empty.
            featuredBooks = page.books?.takeIf { list -> list.size >= limit } ?: emptyList()
        } catch (e: Throwable) {
            // Any failure, including one rethrown by blockingGet, is logged and leaves
            // featuredBooks as it was.
            Timber.tag("DefaultBooksRepository")
            Timber.e(e.message ?: "")
        }
    }

    /**
     * A non-null searchTerm takes priority, and query is then not used.
     */
    override fun queryIssues(limit: Int, query: String, searchTerm: String?): Single<BookPage> =
        if (searchTerm != null) booksRemoteDataSource.search(limit, searchTerm)
        else booksRemoteDataSource.fetch(limit, query)

    /**
     * Posts a renew request for the book id to the licenses endpoint and parses the returned
     * license.
     */
    override fun getIssueDetail(book: Book): Single<BookLicense> {
        val productId = book.id
        val libraryPrn = BooksEndpoint.LICENSES.url ?: ""
        val service = purchaseRemoteDataSource.serviceManager.currentService()
        return ApiRequest(service, libraryPrn, "v1/books/$productId/license/renew").post()
            .map { response -> purchaseRemoteDataSource.parseLicense(response) }
    }

    /**
     * Each supported subtype loads the same way: the first PRODUCT_LIST_LIMIT books for the item's
     * filter through fetchAll, which keeps the fetched page, then a copy of the item holding that
     * page. The item's query goes in as includesProductsType, so a non-null query makes
     * fetchFeatured search by it instead. Other subtypes throw at call time.
     */
    override fun loadCollection(booksListItem: BookItem): Single<BookItem> {
        val filter = booksListItem.newspaperFilter
        val query = booksListItem.query
        return when (booksListItem) {
            is BookItem.CatalogSection -> fetchBooksForFilter(
                PRODUCT_LIST_LIMIT,
                query,
                filter,
                ::fetchAll
            ).map<BookItem> { page -> booksListItem.copy(newspaperFilter = filter, page = page) }
            is BookItem.BookCategoryItem -> fetchBooksForFilter(
                PRODUCT_LIST_LIMIT,
                query,
                filter,
                ::fetchAll
            ).map<BookItem> { page -> booksListItem.copy(newspaperFilter = filter, page = page) }
            is BookItem.SeriesItem -> fetchBooksForFilter(
                PRODUCT_LIST_LIMIT,
                query,
                filter,
                ::fetchAll
            ).map<BookItem> { page -> booksListItem.copy(newspaperFilter = filter, page = page) }
            is BookItem.FilteredCatalog -> fetchBooksForFilter(
                PRODUCT_LIST_LIMIT,
                query,
                filter,
                ::fetchAll
            ).map<BookItem> { page -> booksListItem.copy(newspaperFilter = filter, page = page) }
            is BookItem.MoreFromAuthor -> fetchBooksForFilter(
                PRODUCT_LIST_LIMIT,
                query,
                filter,
                ::fetchAll
            ).map<BookItem> { page -> booksListItem.copy(newspaperFilter = filter, page = page) }
            is BookItem.BooksSearchItem -> fetchBooksForFilter(
                PRODUCT_LIST_LIMIT,
                query,
                filter,
                ::fetchAll
            ).map<BookItem> { page -> booksListItem.copy(newspaperFilter = filter, page = page) }
            is BookItem.AllBooks -> fetchBooksForFilter(
                PRODUCT_LIST_LIMIT,
                query,
                filter,
                ::fetchAll
            ).map<BookItem> { page -> booksListItem.copy(newspaperFilter = filter, page = page) }
            else -> throw Exception("Not supported.")
        }
    }

    /**
     * The lock covers only reading availableState and building the Single. The request itself runs
     * later on an io thread, so calls made before the first answer arrives each send their own
     * request.
     */
    @Synchronized
    override fun isAuthorized(): Single<Boolean> {
        val param = AppContainer.getInstance().appConfiguration.books.enabled
        val booksEndpoint = BooksEndpoint.BOOKS
        val message = "DefaultBooksRepository | isBooksAvailable | param == $param | url == ${booksEndpoint.url}"
        Timber.tag("DefaultBooksRepository")
        Timber.i(message)

        val stateSuccess = availableState
        // Only Success is stored, so a cached answer returns without a request.
        if (stateSuccess is Resource.Success) return Single.just(stateSuccess.data!!)
        // A null current service counts as not restricted.
        val restricted = AppContainer.getInstance().accountManager.currentService()?.isRestricted == true
        val enabled = AppContainer.getInstance().appConfiguration.books.enabled
        val url = booksEndpoint.url
        // A request is made only when books are enabled in the configuration, the endpoint URL is
        // non-empty and the account is not restricted; otherwise the answer is false.
        if (enabled && !url.isNullOrEmpty() && !restricted) {
            // Asks for zero books and reads only the paging total, so totalCount 12 gives true,
            // while 0 or missing paging gives false.
            return booksRemoteDataSource.fetch(0)
                .map { page -> page.paging?.totalCount?.let { it > 0 } == true }
                .doOnSuccess { available ->
                    // Only a successful request stores its result here. That result then answers
                    // every later call until clear() resets availableState to Idle.
                    availableState = Resource.Success(available, false)
                }
                .onErrorResumeNext { error ->
                    Timber.e("DefaultBooksRepository", error)
                    // Failures answer false without storing it, so the next call tries the request
                    // again.
                    Single.just(false)
                }
                .subscribeOn(Schedulers.io())
        }
        return Single.just(false)
    }

    /**
     * Sends DELETE for the book's library entry. The cid must parse as Int: a null, empty or
     * non-numeric cid makes toInt throw before any request is built.
     */
    override fun loadArticles(myLibraryBookItem: LibraryBookItem): Single<Unit> {
        val cid = myLibraryBookItem.cid.orEmpty().toInt()
        val libraryPrn = BooksEndpoint.LIBRARY.url ?: ""
        val service = booksMyLibraryRemoteDataSource.serviceManager.currentService()
        val request = ApiRequest(service, libraryPrn, "v1/library/books/$cid")
        request.method = "DELETE"
        return request.execute()
            .map { Unit }
    }

    override fun getLocalPublications(): List<Book> = featuredBooks

    /**
     * True only for a non-null book whose cid matches a cached licensed book; false while
     * ownedBooks is not loaded.
     */
    override fun isDownloaded(book: LibraryBookItem?): Boolean {
        if (book == null) return false
        return ownedBooks?.run {
            isNotEmpty() && any { licensedBook -> licensedBook.cid == book.cid }
        } ?: false
    }

    /**
     * Posts a checkout whose JSON body carries the product token. A failed request still completes
     * with Unit.
     */
    override fun getArticle(bookPurchaseProduct: BookPurchaseProduct): Single<Unit> {
        val purchasePrn = BooksEndpoint.PURCHASE.url ?: ""
        val service = purchaseRemoteDataSource.serviceManager.currentService()
        val request = ApiRequest(service, purchasePrn, "v1/purchase/checkout")
        val body = JsonObject().apply { addProperty("ProductToken", bookPurchaseProduct.productToken) }
        request.body = body.toString()
        return request.post()
            .map { Unit }
            .onErrorResumeNext { Single.just(Unit) }
    }

    /**
     * Acts only while featuredState is Idle. Setting Loading before subscribing makes further
     * calls do nothing until clear resets the state.
     */
    override fun setRefreshCallback(loadCompletion: ViewModelRefreshTrigger) {
        (featuredState as? Resource.Idle)?.run {
            featuredState = featuredState.toLoading()
            val filter = NewspaperFilterFactory.booksFilter(NewspaperFilterOptions(NewspaperFilterType.FEATURED), 1)
            // Checks availability first; when books are unavailable, an empty page is stored as
            // Success.
            val single = isAuthorized()
                .flatMap { available ->
                    if (available) {
                        fetchBooksForFilter(PRODUCT_LIST_LIMIT, null, filter, ::fetchFeaturedCategory)
                    } else {
                        Single.just(BookPage(null, null, null))
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            // Results arrive on the main thread. Only success calls onLoadComplete; a failure
            // stores Error with its message and calls nothing.
            disposables.add(
                single.subscribe(
                    { page ->
                        featuredState = Resource.Success(page, false)
                        loadCompletion.onLoadComplete()
                    },
                    { featuredState = Resource.Error(it.message ?: "", true) }
                )
            )
        }
    }

    /**
     * Searches by [includesProductsType] when it is given; otherwise fetches the books matching
     * [optionsFilter] from the provided categories, or from all categories when none are provided.
     */
    fun fetchFeatured(limit: Int, includesProductsType: String?, optionsFilter: NewspaperFilter, productList: List<Category>?): Single<BookPage> {
        // A search uses only limit and the term; the filter and productList are not used.
        if (includesProductsType != null) {
            return booksRemoteDataSource.search(limit, includesProductsType)
        }
        // Each filter field becomes a one-element list or null, and series is set only when both
        // its id and its name are present.
        val categoryIds = optionsFilter.bookOptions?.categoryId?.let { listOf(it) }
        val languages = optionsFilter.language?.let { listOf(it) }
        val options = optionsFilter.bookOptions
        val series = options?.seriesId?.let { seriesId ->
            options.seriesName?.let { seriesName -> listOf(Pair(seriesId, seriesName)) }
        }
        val authorIds = optionsFilter.bookOptions?.authorId?.let { listOf(it) }
        val narratorIds = optionsFilter.bookOptions?.narratorId?.let { listOf(it) }
        return booksRemoteDataSource.fetch(
            limit,
            "",
            categoryIds,
            authorIds,
            narratorIds,
            languages,
            series,
            productList
        )
    }

    /**
     * The four fetchers match the shape of fetchBooksForFilter's f. The three category ones ignore
     * the page passed in and fetch again with one fixed category, so a FEATURED filter costs one
     * all-category fetch plus one featured fetch.
     */
    private fun fetchFeaturedCategory(limit: Int, includesProductsType: String?, optionsFilter: NewspaperFilter, page: BookPage): Single<BookPage> =
        fetchFeatured(limit, includesProductsType, optionsFilter, listOf(Category.featured))

    private fun fetchNews(limit: Int, includesProductsType: String?, optionsFilter: NewspaperFilter, page: BookPage): Single<BookPage> =
        fetchFeatured(limit, includesProductsType, optionsFilter, listOf(Category.newsrelease))

    private fun fetchJustAdded(limit: Int, includesProductsType: String?, optionsFilter: NewspaperFilter, page: BookPage): Single<BookPage> =
        fetchFeatured(limit, includesProductsType, optionsFilter, listOf(Category.justadded))

    /**
     * Returns the all-category page from fetchBooksForFilter unchanged.
     */
    private fun fetchAll(limit: Int, includesProductsType: String?, optionsFilter: NewspaperFilter, page: BookPage): Single<BookPage> =
        Single.just(page)

    /**
     * Loads the licensed books first (kept after the first successful load), then the page
     * for the filter, and hands that page to [f].
     */
    fun fetchBooksForFilter(
        limit: Int,
        includesProductsType: String?,
        optionsFilter: NewspaperFilter,
        f: (Int, String?, NewspaperFilter, BookPage) -> Single<BookPage>
    ): Single<BookPage> {
        // Uses the cached licenses when present. An empty license list is filtered out, which
        // makes toSingle fail with NoSuchElementException, so empty results are never cached and
        // the next call requests again.
        val single: Single<List<Book>> =
            ownedBooks?.let { Single.just(it) } ?: (BooksEndpoint.LICENSES.url ?: "").let { url ->
                val service = purchaseRemoteDataSource.serviceManager.currentService()
                ApiRequest(service, url, "v1/licenses/effective").get()
                    .map { response -> purchaseRemoteDataSource.parseEffectiveLicenses(response) }
                    .filter { licensed -> licensed.isNotEmpty() }
                    .map { licensed -> licensed }
                    .toSingle()
                    .doOnSuccess { books -> ownedBooks = books }
            }

        // Any license failure, an empty list included, becomes an empty list so the catalog fetch
        // still runs. The license list only fills the cache; it is not passed to the page fetch,
        // which always uses all categories before f runs.
        return single.onErrorResumeNext { Single.just(emptyList()) }
            .flatMap { fetchFeatured(limit, includesProductsType, optionsFilter, null) }
            .flatMap { page -> f(limit, includesProductsType, optionsFilter, page) }
    }

    /**
     * From here on, most overrides forward to the methods above under the interface's other names.
     */
    override fun isUserAuthorized(): Single<Boolean> = isAuthorized()

    override fun loadDetailedPublicationInfo(book: Book, force: Boolean): Single<BookContent> = loadPublicationInfo(book, force)

    override fun observePublications(): Resource<BookPage> = observeItems()

    override fun newspaperInfoFromCid(cid: String): Single<Book> = findPublication(cid)

    override fun refresh() = refreshCatalog()

    override fun removeBook(libraryBookItem: LibraryBookItem): Single<Unit> = loadArticles(libraryBookItem)

    override fun newspaperArticle(article: BookPurchaseProduct): Single<Unit> = getArticle(article)

    override fun searchBooks(query: String?, limit: Int, filter: NewspaperFilter): Single<BookPage> =
        searchPublications(query, limit, filter)

    /** The book as the library holds it (its entry in the account's library). */
    override fun loadDetailedArticles(libraryBookItem: LibraryBookItem): Single<Unit> =
        ApiRequest(booksMyLibraryRemoteDataSource.serviceManager.currentService(), BooksEndpoint.LIBRARY.url, "v1/library/books/${libraryBookItem.cid}")
            .get().map { Unit }

    /** A page of the books of a category (all when null) matching the query (all when null), from offset. */
    override fun newspapersQuery(offset: Int, categoryId: String?, query: String?): Single<BookPage> =
        booksRemoteDataSource.fetch(PRODUCT_LIST_LIMIT, query, categoryId?.let { listOf(it) }, offset = offset)

    /**
     * Searches by query from the given offset; the filter is not used.
     */
    override fun newspapersSearchQuery(query: String, offset: Int, filter: NewspaperFilter?): Single<BookPage> =
        booksRemoteDataSource.search(PRODUCT_LIST_LIMIT, query, offset)

    /**
     * Loads the category list, then hands it with this repository to
     * CatalogServiceImpl.byCategory.
     */
    override fun fetchBooksByCategory(): Single<BooksByCategoryWithAggregates> =
        booksRemoteDataSource.categories().flatMap { categories -> CatalogServiceImpl.byCategory(this, categories) }

    /**
     * Passes continuationToken by name and maps the page's books (empty when null) and
     * nextPageToken into the result.
     */
    override fun search(limit: Int, query: String, continuationToken: String?): Single<BooksSearchResult> =
        booksRemoteDataSource.search(limit, query, continuationToken = continuationToken).map { page -> BooksSearchResult(page.books.orEmpty(), page.nextPageToken) }

    /**
     * Goes through the ALL filter path: the license load, then the first PRODUCT_LIST_LIMIT books
     * of all categories, with null books giving an empty list.
     */
    override fun fetchBooks(): Single<List<Book>> =
        searchPublications(null, PRODUCT_LIST_LIMIT, NewspaperFilterFactory.booksFilter(NewspaperFilterOptions(NewspaperFilterType.ALL), 1)).map { page -> page.books.orEmpty() }

    companion object {

        /**
         * Page size used for collection loads, featured refreshes, paged queries and fetchBooks.
         */
        private const val PRODUCT_LIST_LIMIT = 20
    }
}
