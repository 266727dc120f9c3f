/*
 * Sends any throwable it receives to Timber as an error log.
 */
package app.publications

import timber.log.Timber

object ErrorLogFunction : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        Timber.e(p1)
    }
}
