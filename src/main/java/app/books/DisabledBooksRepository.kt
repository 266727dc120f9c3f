/*
 * Answers every CatalogService call with a fixed value and keeps no state, so calls may come in
 * any order and repeated calls answer alike. Lists and pages are built at each call and emitted at
 * once through Single.just. Calls for one book's data, or that would change a book, go through
 * disabled() and fail in onError instead.
 */
package app.books

import app.books.model.BookAggregates
import app.books.model.BooksByCategoryWithAggregates
import app.bookstore.BooksSearchResult
import app.dialogs.Resource
import app.library2.LibraryBookItem
import app.publications.ViewModelRefreshTrigger
import app.search.Category
import books.Book
import books.BookItem
import books.BookPage
import books.ContentAvailability
import books.IssueDetail
import books.NewspaperArticle
import books.PublicationDetails
import books.RecentPublicationsQuery
import catalog.CatalogService
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import io.reactivex.Single

/**
 * The books catalog of a service that offers no books: every list is empty, no book is available
 * or downloaded, and what asks for one book fails.
 */
class DisabledBooksRepository : CatalogService {

    /**
     * Generic so that one helper serves every result type. Each call makes a new
     * IllegalStateException, which subscribers get in onError rather than as a thrown exception.
     */
    private fun <T> disabled(): Single<T> = Single.error(IllegalStateException("Books are disabled"))

    /**
     * A fresh empty page on each call, with null as its second argument; every page-returning
     * query below shares it.
     */
    private fun emptyPage() = BookPage(emptyList(), null)

    override fun clear() {}

    override fun fetchCatalog(): Single<List<Book>> = Single.just(emptyList())

    override fun getCategories(): Single<List<Category>> = Single.just(emptyList())

    /**
     * Unavailable for any book, including null.
     */
    override fun getDownloadState(book: Book?): Single<ContentAvailability> = Single.just(ContentAvailability.Unavailable)

    override fun getIssueDetail(book: Book): Single<IssueDetail> = disabled()

    override fun getLocalPublications(): List<Book> = emptyList()

    override fun getRecentPublications(query: RecentPublicationsQuery): Single<List<Book>> = Single.just(emptyList())

    override fun isDownloaded(libraryBookItem: LibraryBookItem?): Boolean = false

    override fun isUserAuthorized(): Single<Boolean> = Single.just(false)

    /**
     * Hands back the item it was given unchanged instead of failing.
     */
    override fun loadCollection(bookItem: BookItem): Single<BookItem> = Single.just(bookItem)

    override fun loadDetailedArticles(libraryBookItem: LibraryBookItem): Single<Unit> = disabled()

    override fun loadDetailedPublicationInfo(book: Book, force: Boolean): Single<PublicationDetails> = disabled()

    override fun newspaperArticle(article: NewspaperArticle): Single<Unit> = disabled()

    override fun removeBook(libraryBookItem: LibraryBookItem): Single<Unit> = disabled()

    override fun newspaperInfoFromCid(cid: String): Single<Book> = disabled()

    override fun newspapersQuery(offset: Int, categoryId: String?, query: String?): Single<BookPage> = Single.just(emptyPage())

    override fun newspapersSearchQuery(query: String?, offset: Int, filter: NewspaperFilter?): Single<BookPage> = Single.just(emptyPage())

    /**
     * Answers synchronously, as a finished success holding the empty page and false.
     */
    override fun observePublications(): Resource<BookPage> = Resource.Success(emptyPage(), false)

    override fun searchBooks(query: String?, limit: Int, filter: NewspaperFilter?): Single<BookPage> = Single.just(emptyPage())

    /**
     * The aggregates hold null languages but an empty category list.
     */
    override fun fetchBooksByCategory(): Single<BooksByCategoryWithAggregates> =
        Single.just(BooksByCategoryWithAggregates(emptyList(), BookAggregates(null, emptyList())))

    override fun search(limit: Int, query: String?, continuationToken: String?): Single<BooksSearchResult> =
        Single.just(BooksSearchResult(emptyList(), null))

    override fun queryIssues(limit: Int, query: String?, continuationToken: String?): Single<BookPage> = Single.just(emptyPage())

    override fun fetchBooks(): Single<List<Book>> = Single.just(emptyList())

    override fun refresh() {}

    /**
     * The trigger is dropped, so nothing here ever asks a view model to refresh.
     */
    override fun setRefreshCallback(viewModelRefreshTrigger: ViewModelRefreshTrigger) {}
}
