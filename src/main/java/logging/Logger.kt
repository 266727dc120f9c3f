package logging

import timber.log.Timber

/** The app's error log, written through Timber. */
object Logger {
    @JvmStatic
    fun log(throwable: Throwable) = Timber.e(throwable)

    @JvmStatic
    fun e(throwable: Throwable) = Timber.e(throwable)
}
