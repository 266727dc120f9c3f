package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Maps the value of each successful Result; failures pass through, and a throwing transform fails its item. */
fun <T, R> Flow<Result<T>>.mapResult(transform: (T) -> R): Flow<Result<R>> =
    map { result -> result.mapCatching(transform) }

/** The same, with the flow as first argument. */
@JvmName("mapResultOf")
fun <T, R> mapResult(flow: Flow<Result<T>>, transform: (T) -> R): Flow<Result<R>> = flow.mapResult(transform)
