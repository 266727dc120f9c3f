/*
 * Logs an error's message, or an empty string if null, tagged BOOK.
 */
package app.publications
import timber.log.Timber

object LogErrorHandler : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        val logger = Timber.Forest
        logger.tag("BOOK")
        logger.e(error.message.orEmpty())
    }
}
