/*
 * Accepts only book lists that have at least one item; NON_EMPTY is a shared instance.
 */
package app.books.ui

import books.BookItem

class NonEmptyListPredicate: (@JvmSuppressWildcards BookItem.BookList) -> Boolean {

    override fun invoke(bookList: BookItem.BookList): Boolean =
        bookList.items.isNotEmpty()

    companion object {
        val NON_EMPTY = NonEmptyListPredicate()
    }

}
