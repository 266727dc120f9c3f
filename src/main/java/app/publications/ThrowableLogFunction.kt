/*
 * Logs each throwable passed in as an error through Timber.
 */
package app.publications

import timber.log.Timber

object ThrowableLogFunction : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        Timber.e(p1)
    }
}
