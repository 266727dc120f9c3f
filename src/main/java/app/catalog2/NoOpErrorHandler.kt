/*
 * An error callback that accepts any Throwable and discards it.
 */
package app.catalog2

object NoOpErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {}
}
