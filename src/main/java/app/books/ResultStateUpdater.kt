/*
 * Wraps a loaded page as a success resource built from the parent's current featured state, stores
 * it back, then hands it to the callback.
 */
package app.books

import books.BookPage
import app.dialogs.Resource

class ResultStateUpdater(private val parent: CatalogServiceImpl,
                         private val callback: (resource: Resource<BookPage>) -> Unit) : Function1<BookPage, Unit> {

    override fun invoke(bookPage: BookPage) {
        Resource.success(parent.featuredState, bookPage).also {
            parent.featuredState = it
            callback.invoke(it)
        }
    }
}
