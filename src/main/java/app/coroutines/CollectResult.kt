package app.coroutines

import kotlinx.coroutines.flow.Flow

/** Hands each Result of the flow, success or failure, to action. */
suspend fun <T> Flow<Result<T>>.collectResult(action: suspend (Result<T>) -> Unit) {
    collect { action(it) }
}
