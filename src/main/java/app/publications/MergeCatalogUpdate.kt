/*
 * Appends a fetched page of books to the existing ones and publishes them as suggestions. The
 * page's next token is always stored for the following request.
 */
package app.publications

import books.Book
import books.BookPage
import app.dialogs.Resource

class MergeCatalogUpdate(
    private val existingItems: List<Book>?,
    private val viewModel: SearchViewModel,
) : (BookPage) -> Unit {

    override fun invoke(
        it: BookPage,
    ) {
        val books = mutableListOf<Book>().apply {
            existingItems?.let { addAll(it) }
            addAll(it.books)
        }
        val suggestions = viewModel.suggestionsLiveData
        suggestions.setValue(
            if (suggestions.getValue() != null) {
                val hasMoreItems = it.nextPageToken != null
                Resource.Success(books, hasMoreItems)
            } else null
        )
        viewModel.continuationToken = it.nextPageToken
    }
}
