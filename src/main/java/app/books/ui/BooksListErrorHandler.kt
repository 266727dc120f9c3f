/*
 * Logs a books list failure and replaces the view model's books live data with a global error
 * resource.
 */
package app.books.ui

import app.dialogs.Resource
import app.di2.AppContainer
import app.logging.Logger
import com.hola.ipad.stdviewer.R

class BooksListErrorHandler(private val viewModel: BooksListViewModel) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Logger.tag("BooksListViewModel")
        // A null message is logged as an empty string.
        Logger.error(throwable.message ?: "")
        viewModel.booksLiveData.setValue(
            Resource.Error(
                AppContainer.getInstance().context.getString(R.string.books_catalog_global_error_message),
                true
            )
        )
    }
}
