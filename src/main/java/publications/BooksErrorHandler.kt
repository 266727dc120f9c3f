package publications

import app.publications.SearchViewModel
import timber.log.Timber

/** The books could not be fetched: the search leaves books out. */
class BooksErrorHandler(private val viewModel: SearchViewModel, private val openedFromDownloaded: Boolean) : (Any?) -> Unit {
    override fun invoke(error: Any?) {
        Timber.e(error as? Throwable)
        viewModel.searchActive = false
    }
}
