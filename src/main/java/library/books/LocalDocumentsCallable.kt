/*
 * When called, returns only the LibraryBookItem entries of owner.libraryItems, in their order, and
 * skips every other item type.
 */
package library.books

import java.util.concurrent.Callable
import app.library2.LibraryBookItem

internal class LocalDocumentsCallable(private val owner: BooksLibrarySync) : Callable<List<LibraryBookItem>> {

    @Throws(Exception::class)
    override fun call(): List<LibraryBookItem> {
        return owner.libraryItems.getItems()
            .filterIsInstance(LibraryBookItem::class.java)
    }
}
