package sharing

import io.reactivex.SingleSource
import io.reactivex.functions.Function

/** A Kotlin function used as an Rx flatMap mapper; kind tells the call sites apart (0: page set share). */
class ShareFunctionAdapter<T : Any, R : Any>(private val kind: Int, private val function: (T) -> SingleSource<R>) : Function<T, SingleSource<R>> {
    override fun apply(value: T): SingleSource<R> = function(value)
}
