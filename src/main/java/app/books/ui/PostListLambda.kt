/*
 * Publishes each received book list as a successful suggestions state.
 */
package app.books.ui

import books.BookItem
import app.dialogs.Resource

class PostListLambda(val viewModel: BookDetailsViewModel) : (List<BookItem>) -> Unit {
    override fun invoke(it: List<BookItem>) {
        viewModel.bookSuggestionsState.setValue(Resource.Success(it, false))
    }
}
