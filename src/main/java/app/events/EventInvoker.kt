/*
 * Runs a no-argument function as a Callable, discarding its result.
 */
package app.events

import java.util.concurrent.Callable

class EventInvoker(private val event: () -> Any) : Callable<Unit> {
    override fun call() {
        event.invoke()
    }
}
