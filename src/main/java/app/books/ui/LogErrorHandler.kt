/*
 * Logs a throwable's message as an error, or an empty string if it has none.
 */
package app.books.ui

import timber.log.Timber

object LogErrorHandler : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        val logger = Timber.Forest
        logger.tag("BookDetailsViewModel")
        logger.e(t.message.orEmpty())
    }
}
