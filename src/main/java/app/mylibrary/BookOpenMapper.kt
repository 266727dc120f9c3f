/*
 * Loads a book's action dialog through the helper and pairs that dialog with the book via
 * BookPairMapper.
 */
package app.mylibrary

import io.reactivex.Single
import books.Book

class BookOpenMapper(val opener: OpenBookHelper) : (Book) -> Single<Pair<Book, OpenBookHelper.ActionDialog>> {
    override fun invoke(bookWithContent: Book): Single<Pair<Book, OpenBookHelper.ActionDialog>> {
        val actionDialogs = opener.loadActionDialog(bookWithContent, false)
        val pairMapper = BookPairMapper(bookWithContent)
        return actionDialogs.map { pairMapper(it) }
    }
}
