package support

import timber.log.Timber

/** kind 1: a background request of the article tools (social info) failed; the error is logged and nothing is shown. */
class ErrorReporter(val kind: Int) : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.Forest.tag("ErrorReporter")
        Timber.Forest.e(error)
    }
}
