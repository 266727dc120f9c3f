package es

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

/**
 * Sends element to the channel from a coroutine of scope, so callers outside a coroutine can send
 * (DataProviderViewModel hands its provider to the fragment this way). Nothing is sent once the
 * scope is cancelled.
 */
fun <E> SendChannel<E>.sendIn(scope: CoroutineScope, element: E): Job =
    scope.launch { send(element) }
