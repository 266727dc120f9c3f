package reader

import io.reactivex.functions.Consumer
import timber.log.Timber

/** Logs the error of a reader's call that has no other error handling (kind 0: loading the service). */
class LoggingErrorConsumer(private val kind: Int) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error, "reader call %d failed", kind)
    }
}
