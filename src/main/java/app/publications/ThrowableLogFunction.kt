package app.publications

import p10.Logger

object ThrowableLogFunction : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        // The error is only logged and not rethrown.
        Logger.d(p1)
    }
}
