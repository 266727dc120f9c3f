/*
 * Keeps a catalog item only when its item is not locked.
 */
package app.books.ui

import events.BookCatalogItem

object NonLockedItemFilter : (BookCatalogItem) -> Boolean {
    override fun invoke(bookCatalogItem: BookCatalogItem): Boolean {
        return !bookCatalogItem.item.isLocked
    }
}
