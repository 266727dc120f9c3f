package events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

/** Sends the event to the channel from a coroutine of scope, so the caller does not suspend. */
fun <T> SendChannel<T>.sendEvent(scope: CoroutineScope, event: T) {
    scope.launch { send(event) }
}
