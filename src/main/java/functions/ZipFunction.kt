package functions

import io.reactivex.functions.Function

/**
 * Lets a Kotlin function combine the results of zipped sources (Single.zip over an iterable hands
 * them over as an array). kind is the variant of the merged helper; every variant applies the
 * function.
 */
class ZipFunction<R : Any>(
    private val kind: Int,
    private val function: (Array<Any>) -> R
) : Function<Array<Any>, R> {
    override fun apply(results: Array<Any>): R = function(results)
}
