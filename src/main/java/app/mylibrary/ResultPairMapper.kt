/*
 * Converts a pair of a library item and an action dialog into BookWithService, and any other shape
 * fails the casts.
 */
package app.mylibrary

import app.library2.LibraryBookItem

object ResultPairMapper : (Any?) -> Any {
    override fun invoke(o: Any?): Any {
        val (book, service) = (o as Pair<*, *>)
        return OpenBookHelper.BookWithService(book as LibraryBookItem, service as OpenBookHelper.ActionDialog)
    }
}
