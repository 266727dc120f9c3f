package errors

import timber.log.Timber

/**
 * Logs the error of a request whose failure the user is not told about (e.g. adding to a
 * collection); kind 1 hands the error to callback instead (a Kotlin function of the Throwable).
 */
class ErrorHandler(private val kind: Int, private val callback: Any?) : io.reactivex.functions.Consumer<Throwable> {
    constructor() : this(0, null)

    @Suppress("UNCHECKED_CAST")
    override fun accept(error: Throwable) {
        if (kind == 1) {
            (callback as (Throwable) -> Unit)(error)
            return
        }
        Timber.Forest.tag("ErrorHandler")
        Timber.Forest.e(error)
    }
}
