package api

import io.reactivex.functions.Function

/**
 * Lets a Kotlin function serve as an Rx mapper (SingleMap over a feed's parsed items). kind is the
 * variant of the merged helper; every variant applies the function.
 */
class FunctionAdapter<T : Any, R : Any>(
    private val kind: Int,
    private val function: (T) -> R
) : Function<T, R> {
    /** The one variant, as the books screens make it. */
    constructor(function: (T) -> R) : this(0, function)

    override fun apply(t: T): R = function(t)
}
