/*
 * Logs the second argument through Timber and ignores the first; the second argument must be a
 * Throwable.
 */
package app.events

object ErrorLogger : (Any, Any) -> Any {
    override fun invoke(p1: Any, p2: Any): Any {
        timber.log.Timber.Forest.e(p2 as Throwable)
        return Unit
    }
}
