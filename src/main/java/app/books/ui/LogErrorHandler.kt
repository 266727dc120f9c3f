package app.books.ui

import p10.a_2

object LogErrorHandler : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        val logger = a_2.a
        logger.n("BookDetailsViewModel")
        // A throwable with no message logs an empty string.
        logger.c(t.message.orEmpty())
    }
}
