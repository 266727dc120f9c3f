package books

import app.dialogs.Resource
import app.dialogs.dataOrNull
import catalog.CatalogService
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The books the publications hub shows, fetched from the books catalog once and kept until
 * invalidated or cleared.
 */
open class BooksRepository(private val catalogService: CatalogService) {

    /**
     * The app graph's form (the account's service manager, the analytics API and the session): the
     * books come from the books catalog of the current service.
     */
    constructor(
        serviceManagerProvider: javax.inject.Provider<*>,
        analyticsApiProvider: javax.inject.Provider<*>,
        session: session.SessionRepository
    ) : this(app.books.CatalogServiceImpl())

    private var books: Resource<BooksResult> = Resource.Idle()
    private val disposables = CompositeDisposable()

    fun getBooks(): Resource<BooksResult> = books

    /**
     * Fetches the books unless they are loading or loaded; onLoaded runs on the main thread once
     * they (or the error) arrived. An error keeps the books shown before.
     */
    @Suppress("UNCHECKED_CAST")
    fun load(onLoaded: () -> Unit) {
        if (books is Resource.Loading || books is Resource.Success) return
        val previous = books.dataOrNull
        books = Resource.Loading(previous)
        val disposable = (catalogService.fetchCatalog() as Single<List<Book>>)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                books = Resource.Success(BooksResult(list), false)
                onLoaded()
            }, { error ->
                books = Resource.Error(error.message ?: "", true, previous)
                onLoaded()
            })
        disposables.add(disposable)
    }

    /** Whether the hub's books banner shows: books were fetched and there are some. */
    fun getBannerState(): Boolean = books.dataOrNull?.getItems()?.isNotEmpty() == true

    /** A page of up to limit books of the filter's list that match the query. */
    fun search(query: String?, limit: Int, filter: NewspaperFilter): Single<BookPage> =
        catalogService.searchBooks(query, limit, filter)

    /** Whether the hub's books banner shows, answered once asked. */
    fun getSingle(): Single<Boolean> = Single.fromCallable { getBannerState() }

    /** The next load fetches again; the books stay readable until then. */
    fun invalidate() {
        books = books.dataOrNull?.let { Resource.Error("", true, it) } ?: Resource.Idle()
    }

    /** Drops the books and stops a running fetch. */
    fun clear() {
        disposables.clear()
        books = Resource.Idle()
    }
}
