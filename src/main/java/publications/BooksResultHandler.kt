package publications

import app.publications.SearchViewModel

/** The books the app holds were fetched: books can be searched (clearing the search clears theirs too). */
class BooksResultHandler(private val viewModel: SearchViewModel, private val openedFromDownloaded: Boolean) : (Any?) -> Unit {
    override fun invoke(books: Any?) {
        viewModel.searchActive = viewModel.booksEnabled
    }
}
