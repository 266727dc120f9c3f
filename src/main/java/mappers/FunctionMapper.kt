package mappers

import io.reactivex.functions.Function

/**
 * Lets a Kotlin function serve as an Rx mapper (e.g. of flatMapObservable). kind is the variant of
 * the merged helper; every variant applies the function.
 */
class FunctionMapper<T : Any, R : Any>(
    private val kind: Int,
    private val function: (T) -> R
) : Function<T, R> {
    override fun apply(t: T): R = function(t)
}
