package app.books.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.dialogs.Resource
import app.presenter.contracts.AnalyticsService
import books.Book
import books.BookItem
import books.ContentAvailability
import catalog.CatalogService
import cobranding.GetCoBrandingUseCases
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory
import app.books.model.Author
import io.reactivex.Observable
import io.reactivex.Single
import app.downloadprompt.NewspaperStateHolder
import books.BookPage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import androidx.lifecycle.viewModelScope
import app.config.CoBrandingConfig
import app.library2.LibraryBookItem
import cobranding.CoBrandingEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The view model of a book's details screen (BookDetailsFragment); the app graph's
 * BookDetailsViewModelFactory makes it over the catalog service, the current service manager, the
 * analytics service and the co-branding use cases. It loads the book by its id with its
 * availability (bookDetailsState), then more books of the same author from the catalog (the
 * author's collection, bookSuggestionsState).
 */
class BookDetailsViewModel(
    val catalogService: CatalogService,
    val serviceManager: ServiceManager,
    val analyticsService: AnalyticsService,
    getCoBrandingUseCases: GetCoBrandingUseCases
) : ViewModel() {

    /** The partner's co-branding as the details read it: each change of it (LoadCoBrandingContinuation). */
    class CoBrandingUseCases(private val useCases: GetCoBrandingUseCases) {
        fun getCoBranding(): Flow<Result<CoBrandingEntity>> = useCases()
    }

    val coBrandingUseCases = CoBrandingUseCases(getCoBrandingUseCases)

    /**
     * A loaded book, the library's item of it and its download while one runs, whether it can be
     * read, and the retailer partner's co-branding (null: none).
     */
    data class BookDetails(
        val book: Book,
        val myLibraryBookItem: LibraryBookItem? = null,
        val downloadProgressVM: NewspaperStateHolder.State? = null,
        val contentAvailability: ContentAvailability,
        val coBranding: CoBrandingConfig? = null
    ) {
        val availability: ContentAvailability
            get() = contentAvailability
    }

    val bookDetailsState = MutableLiveData<Resource<BookDetails>>()
    val bookSuggestionsState = MutableLiveData<Resource<List<BookItem>>>()

    /** The book's download state, while it downloads. */
    val downloadProgressState = MutableLiveData<NewspaperStateHolder.State>()

    /** The books catalog, as the suggestions' loaders name it. */
    val booksRepository: CatalogService
        get() = catalogService

    val disposables = CompositeDisposable()

    init {
        viewModelScope.launch { LoadCoBrandingContinuation(this@BookDetailsViewModel)() }
    }

    /** Loads the book unless it is loaded or loading already (the screen calls it on every view creation). */
    fun load(bookId: String) {
        val state = bookDetailsState.value
        if (state is Resource.Success || state is Resource.Loading) return
        loadBookDetails(bookId)
    }

    /** Loads the book and its availability again (also the retry of the loading status view). */
    fun loadBookDetails(bookId: String) {
        bookDetailsState.value = Resource.Loading()
        disposables.add(
            catalogService.newspaperInfoFromCid(bookId)
                .flatMap { book -> catalogService.getDownloadState(book).map { BookDetails(book, contentAvailability = it) } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ details ->
                    bookDetailsState.value = Resource.Success(details, false)
                    loadSuggestions(details.book)
                }, { error ->
                    bookDetailsState.value = Resource.Error(error.message ?: "", true)
                })
        )
    }

    /**
     * The rows under the book: more books by its author, then the books of each of its categories
     * (each without the book itself; rows left empty are dropped).
     */
    @Suppress("UNCHECKED_CAST")
    private fun loadSuggestions(book: Book) {
        bookSuggestionsState.value = Resource.Loading()
        val rows = mutableListOf<Observable<BookItem>>()
        book.authorName?.let { author ->
            val filter = NewspaperFilterFactory.create(author, NewspaperFilter.NewspaperFilterOptions(NewspaperFilter.NewspaperFilterOptions.NewspaperFilterType.ALL, authorId = author))
            rows.add((catalogService.loadCollection(BookItem.MoreFromAuthor(Author(author, author), emptyList(), null, filter)) as Single<BookItem>)
                .map { row -> (row as BookItem.MoreFromAuthor).copy(items = row.items.filter { other -> other.id != book.id }) as BookItem }
                .toObservable())
        }
        book.categories.orEmpty().forEach { category -> rows.add(CategoryLoadFunction(this, book)(category) as Observable<BookItem>) }
        disposables.add(
            Observable.concat(rows)
                .filter { row -> (row as? BookItem.BookList)?.let(NonEmptyListPredicate.NON_EMPTY) != false }
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PostListLambda(this), LoadMoreErrorHandler(this))
        )
    }

    override fun onCleared() {
        disposables.clear()
    }

    companion object {
        /** The page without the book shown (its details list other books). */
        fun prepareBooks(page: Single<BookPage>, book: Book): Single<BookPage> =
            page.map { BookPage(it.books.orEmpty().filter { other -> other.id != book.id }, it.nextPageToken).apply { title = it.title } }
    }
}
