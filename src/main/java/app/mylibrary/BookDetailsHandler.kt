package app.mylibrary

import android.app.Activity
import app.library2.LibraryBookItem
import books.Book
import com.evsanor.pressreader.android.core.RouterFragment
import io.reactivex.disposables.CompositeDisposable

/**
 * The loaded details of a library book (or the error they came to, as ErrorMapper hands it on):
 * a book opens in the reader, an error is shown.
 */
class BookDetailsHandler(
    val item: LibraryBookItem,
    val actions: ActionDialog,
    val activity: Activity,
    val fragment: RouterFragment?,
    val disposables: CompositeDisposable
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (result) {
            is Book -> actions.bookService.openBook(result, activity, fragment, disposables)
            is Throwable -> actions.bookService.showOpenError(activity, fragment, result)
        }
    }
}
