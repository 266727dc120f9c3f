package app.mylibrary

import android.app.Activity
import app.di2.AppContainer
import app.library2.LibraryBookItem
import books.Book
import catalog.CatalogService
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.core.ServiceManager
import io.reactivex.disposables.CompositeDisposable

/**
 * Opens books in the reader: a book opens through its library item ("book_id_" + cid), which is
 * made and kept in the library the first time the book is opened.
 */
class OpenBookHelper(val catalogService: CatalogService, val serviceManager: ServiceManager) {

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
