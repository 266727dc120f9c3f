/*
 * Answers any error by asking the helper to retry opening the held item.
 */
package app.mylibrary

import app.library2.LibraryBookItem

class RetryOpenHandler(
    val item: LibraryBookItem,
    val opener: OpenBookHelper
) : (Throwable) -> Any {
    override fun invoke(it: Throwable): Any {
        return opener.retryOpen(item)
    }
}
