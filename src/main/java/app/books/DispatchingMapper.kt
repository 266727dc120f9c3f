package app.books

import io.reactivex.functions.Function

/**
 * Lets a Kotlin function serve as an Rx mapper (e.g. of SingleMap). kind is the variant of the
 * merged helper; every variant applies the function to the value.
 */
class DispatchingMapper<T : Any, R : Any>(
    private val kind: Int,
    private val function: (T) -> R
) : Function<T, R> {
    override fun apply(t: T): R = function(t)
}
