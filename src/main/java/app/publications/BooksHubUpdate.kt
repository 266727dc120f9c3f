/*
 * Applies one fetched page of books to the hub's sections and publishes them as a success to the
 * view model's hubSections. Each Books section gets the new books ahead of its existing
 * single-book items, with a Loader item first when another page exists. All other sections pass
 * through unchanged.
 */
package app.publications

import books.BookPage
import com.evsanor.pressreader.android.core.catalog.CatalogPaging
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import app.dialogs.Resource

class BooksHubUpdate(
    private val hubItems: List<HubItemView<*>>,
    private val viewModel: PublicationsHubViewModel,
) : (BookPage) -> Unit {

    /** The hub search's form: the sections as read when it started (none before they loaded). */
    @Suppress("UNCHECKED_CAST")
    constructor(viewModel: PublicationsHubViewModel, hubItems: List<*>?) : this(hubItems.orEmpty() as List<HubItemView<*>>, viewModel)

    override fun invoke(it: BookPage) {
        val hasMore = it.nextPageToken != null
        val updatedSections = hubItems.map { section ->
            if (section is HubItemView.Books) {
                // Only SingleBook items are kept, so an earlier Loader is dropped here and added
                // again only if hasMore.
                val existingBooks = section.items.filterIsInstance<HubItem.SingleBook>()
                val newBooks = it.books.map { HubItem.SingleBook(it) }
                // New books come first: existing [A] plus page [B, C] gives [B, C, A], then
                // [Loader, B, C, A] when a token follows.
                val allBooks = newBooks + existingBooks
                HubItemView.Books(
                    (if (hasMore) listOf<HubItem>(HubItem.Loader) else emptyList()) + allBooks,
                    CatalogPaging.create(null, 3),
                    it.nextPageToken,
                    section.standout,
                )
            } else {
                section
            }
        }
        viewModel.hubSections.value = Resource.Success(updatedSections, false)
    }
}
