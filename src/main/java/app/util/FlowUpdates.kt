package app.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** Publishes value to the flow from a coroutine of scope (the view model's, so it stops with it). */
fun <T> MutableSharedFlow<T>.update(scope: CoroutineScope, value: T) {
    scope.launch { this@update.emit(value) }
}
