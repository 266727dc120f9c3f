/*
 * Turns an open decision into a Single of BookWithService, typed as Any. A chosen service is
 * wrapped at once, while no service starts a chain that loads the book, its content, its action
 * dialog and its library item.
 */
package app.mylibrary

import io.reactivex.Single
import books.Book

class OpenBookFlow(
    val opener: OpenBookHelper,
    val book: Book
) : (OpenBookHelper.OpenDecision) -> Any {
    override fun invoke(openBookDependingOnService: OpenBookHelper.OpenDecision): Any = when (openBookDependingOnService) {
        is OpenBookHelper.OpenDecision.ServiceChosen -> Single.just(
            OpenBookHelper.BookWithService(
                openBookDependingOnService.book,
                OpenBookHelper.ActionDialog(openBookDependingOnService.service, null)
            )
        )
        is OpenBookHelper.OpenDecision.NoService -> {
            val resolvedBook = opener.loadBook(book, false)
            val contentLoader = BookContentLoader(opener, book)
            val withContent = resolvedBook.flatMap { contentLoader(it) }
            val openMapper = BookOpenMapper(opener)
            val withAction = withContent.flatMap { openMapper(it) }
            val registrar = BookRegistrar(opener)
            // Registration runs only on success, as a side effect, and the book and dialog pair
            // passes on unchanged.
            val registered = withAction.doOnSuccess { registrar(it) }
            val loadMapper = BookLoadMapper(opener)
            val withItem = registered.flatMap { loadMapper(it) }
            withItem.map { ResultPairMapper(it) }
        }
    }
}
