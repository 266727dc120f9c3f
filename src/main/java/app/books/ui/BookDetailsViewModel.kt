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
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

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
    val coBrandingUseCases: GetCoBrandingUseCases
) : ViewModel() {

    /** A loaded book and whether it can be read. */
    data class BookDetails(val book: Book, val availability: ContentAvailability)

    val bookDetailsState = MutableLiveData<Resource<BookDetails>>()
    val bookSuggestionsState = MutableLiveData<Resource<List<Book>>>()

    /** The book's download progress in percent, while it downloads. */
    val downloadProgressState = MutableLiveData<Int>()

    private val disposables = CompositeDisposable()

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
                .flatMap { book -> catalogService.getDownloadState(book).map { BookDetails(book, it) } }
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

    private fun loadSuggestions(book: Book) {
        val author = book.authorName
        if (author == null) {
            bookSuggestionsState.value = Resource.Success(emptyList(), false)
            return
        }
        bookSuggestionsState.value = Resource.Loading()
        @Suppress("UNCHECKED_CAST")
        val filter = NewspaperFilterFactory.create(author, NewspaperFilter.NewspaperFilterOptions(NewspaperFilter.NewspaperFilterOptions.NewspaperFilterType.ALL, authorId = author))
        val collection = catalogService.loadCollection(BookItem.MoreFromAuthor(Author(author, author), emptyList(), null, filter)) as Single<BookItem>
        disposables.add(
            collection
                .map { (it as BookItem.MoreFromAuthor).items.filter { other -> other.id != book.id } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ others -> bookSuggestionsState.value = Resource.Success(others, false) },
                    { error -> bookSuggestionsState.value = Resource.Error(error.message ?: "", true) })
        )
    }

    override fun onCleared() {
        disposables.clear()
    }
}
