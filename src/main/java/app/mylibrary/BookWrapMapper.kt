/*
 * Wraps a book entry in an action dialog whose second value is null.
 */
package app.mylibrary

import li.BookEntry

object BookWrapMapper : (BookEntry) -> Any {
    override fun invoke(it: BookEntry): Any = OpenBookHelper.ActionDialog(it, null)
}
