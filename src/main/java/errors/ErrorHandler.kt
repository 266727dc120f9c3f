package errors

import timber.log.Timber

/** Logs the error of a request whose failure the user is not told about (e.g. adding to a collection). */
class ErrorHandler : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.Forest.tag("ErrorHandler")
        Timber.Forest.e(error)
    }
}
