package app.publications

object LogErrorHandler : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        val logger = p10.a_2.a
        logger.n("BOOK")
        // A null message is passed on as an empty string.
        logger.c(error.message.orEmpty())
    }
}
