/*
 * Registers with the helper the book in a pair's first element, and a null book throws.
 */
package app.mylibrary

import books.Book

class BookRegistrar(val opener: OpenBookHelper) : (Any?) -> Unit {
    override fun invoke(o1: Any?) {
        val book = (o1 as Pair<*, *>).first as Book?
        opener.registerBook(book!!)
    }
}
