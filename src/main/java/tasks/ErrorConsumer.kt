package tasks

import io.reactivex.functions.Consumer
import timber.log.Timber

/** Logs the error of a background task (kind names the task in the log). */
class ErrorConsumer(private val kind: Int) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.tag("Task$kind").e(error)
    }
}
