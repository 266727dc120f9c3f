/*
 * Replaces a target item with a new one in the current suggestions list, and republishes only when
 * that state is a success.
 */
package app.books.ui

import books.BookItem
import app.dialogs.Resource

class ReplaceBookInList(
    val viewModel: BookDetailsViewModel,
    val target: BookItem
) : (BookItem) -> Unit {
    override fun invoke(bookItem: BookItem) {
        val oldState = viewModel.bookSuggestionsState.getValue() as? Resource.Success ?: return
        // Every element equal to the target is swapped, not just the first one.
        val newData = oldState.data.map { if (it == target) bookItem else it }
        viewModel.bookSuggestionsState.setValue(Resource.Success(newData, false))
    }
}
