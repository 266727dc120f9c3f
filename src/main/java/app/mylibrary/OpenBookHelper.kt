package app.mylibrary

import android.app.Activity
import android.app.AlertDialog
import app.di2.AppContainer
import app.library2.LibraryBookItem
import books.Book
import books.ContentAvailability
import books.NewspaperArticle
import catalog.CatalogService
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.ServiceManager
import com.hola.ipad.stdviewer.R
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import li.BookEntry

/**
 * Opens books in the reader: a book opens through its library item ("book_id_" + cid), which is
 * made and kept in the library the first time the book is opened.
 */
class OpenBookHelper(val catalogService: CatalogService, val serviceManager: ServiceManager) {

    /** What the open of a book has come to (TypedResultMapper's type 0). */
    interface State

    /** How a book is opened: on the service of its library item already kept, or with none known yet. */
    sealed class OpenDecision : State {
        class ServiceChosen(val book: LibraryBookItem, val service: Service?) : OpenDecision()
        object NoService : OpenDecision()
    }

    /** The service a book is opened on (the choice the open dialog offers); x is the dialog's extra. */
    class ActionDialog(val service: Service?, val x: Any?) {
        /** The choice for a book entry: the service the entry is read on (BookWrapMapper). */
        constructor(entry: BookEntry, x: Any?) : this(entry.service, x)
    }

    /** The books as the catalog has them, with the service each is read on (ReaderStartMapper). */
    inner class BookRepository {
        fun loadEntry(book: Book, force: Boolean): Single<BookEntry> = loadBook(book, force).map {
            BookEntry(it, serviceManager.getService(it.serviceName) ?: serviceManager.getCurrentService())
        }
    }

    val bookRepository = BookRepository()

    /** A book's library item with the service it opens on. */
    class BookWithService(val item: LibraryBookItem, val actionDialog: ActionDialog)

    /** The books met on the way to the reader, by catalog id (the newest wins). */
    private val registered = HashMap<String, Book>()

    private fun itemId(book: Book) = "book_id_" + book.cid

    /** ServiceChosen when the library already keeps the book's item, else NoService. */
    fun prepareBook(book: Book): Single<OpenDecision> = Single.fromCallable {
        val item = AppContainer.getInstance().getAccountService().findItemById(itemId(book)) as? LibraryBookItem
        if (item != null) {
            OpenDecision.ServiceChosen(item, serviceManager.getService(item.getServiceName()) ?: serviceManager.getCurrentService())
        } else {
            OpenDecision.NoService
        }
    }

    /** The book as the catalog has it now (only when forced or when the book has no title yet). */
    fun loadBook(book: Book, force: Boolean): Single<Book> {
        val cid = book.cid
        if (!force && book.title != null || cid == null) {
            return Single.just(book)
        }
        return catalogService.newspaperInfoFromCid(cid).onErrorReturnItem(book)
    }

    /** The book of a library item as the catalog has it (a library cell's tap); an item with no book has nothing to load. */
    fun loadBook(book: Book?): Single<Book> =
        if (book == null) Single.error(IllegalStateException("The library item holds no book")) else loadBook(book, false)

    /**
     * The book once the catalog has told that it may be read (its licence, or a sponsor's); a book for
     * sale goes through the checkout of its product first and is asked again. Without access the open
     * fails, so no page of it shows and no library item is kept.
     */
    fun loadContent(book: Book): Single<Book> = catalogService.getDownloadState(book).flatMap { availability ->
        if (availability is ContentAvailability.Purchasable && availability.products.isNotEmpty()) {
            catalogService.newspaperArticle(availability.products.first() as NewspaperArticle).flatMap { catalogService.getDownloadState(book) }
        } else Single.just(availability)
    }.map { availability ->
        when (availability) {
            is ContentAvailability.Accessible, is ContentAvailability.Downloaded,
            is ContentAvailability.Sponsored, is ContentAvailability.SponsoredBundle -> book
            else -> throw IllegalStateException(AppContainer.getInstance().appContext.getString(R.string.error_access_not_available))
        }
    }

    /** The service the book opens on: its own service, else the one signed in now. */
    fun loadActionDialog(book: Book, force: Boolean): Single<ActionDialog> = Single.fromCallable {
        ActionDialog(serviceManager.getService(book.serviceName) ?: serviceManager.getCurrentService(), null)
    }

    /** Keeps the book so that its library item is made from the catalog's latest copy. */
    fun registerBook(book: Book) {
        val cid = book.cid ?: return
        synchronized(registered) { registered[cid] = book }
    }

    /** The book's library item: the one kept (unless forced), else a new one saved in the library. */
    fun loadLibraryItem(book: Book, service: Service?, force: Boolean): Single<LibraryBookItem> = Single.fromCallable {
        val library = AppContainer.getInstance().getAccountService()
        val kept = if (force) null else library.findItemById(itemId(book)) as? LibraryBookItem
        kept ?: LibraryBookItem(synchronized(registered) { registered[book.cid] } ?: book, null).also {
            library.save(it, false)
        }
    }

    /** Opens the item again after a failed open (RetryOpenHandler): on its own service, else the current one. */
    fun retryOpen(item: LibraryBookItem): Single<BookWithService> = Single.fromCallable {
        BookWithService(item, ActionDialog(serviceManager.getService(item.getServiceName()) ?: serviceManager.getCurrentService(), null))
    }

    /** Tells the reader the book could not be opened. */
    fun showOpenError(activity: Activity, router: RouterFragment?, error: Throwable) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(error.message ?: activity.getString(R.string.error_connection))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * Opens the book's item in the reader (it downloads on any network); with no service to read
     * it on, the caller's action runs instead.
     */
    fun openBook(activity: Activity, router: RouterFragment?, result: BookWithService, action: () -> Any) {
        if (activity.isFinishing) return
        if (result.actionDialog.service == null) {
            action()
            return
        }
        result.item.open(true)
    }

    /**
     * Opens the book for the activity (router is the screen asking; disposables hold the work
     * that outlives the call, none here): its library item opens and downloads on any network.
     */
    fun openBook(book: Book, activity: Activity, router: RouterFragment?, disposables: CompositeDisposable) {
        val library = AppContainer.getInstance().getAccountService()
        val item = library.findItemById("book_id_" + book.cid)
            ?: LibraryBookItem(book, null).also { library.save(it, false) }
        if (!activity.isFinishing) {
            item.open(true)
        }
    }
}
