package app.books

import io.reactivex.Single
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

/**
 * Lets a Kotlin function that answers with a Single serve as the mapper of Flowable.flatMap: the
 * Single's value becomes the one item of the inner Flowable. kind is the variant of the merged
 * helper (callers pass 1, this one).
 */
class DispatchingFlatMapper<T : Any, R : Any>(
    private val kind: Int,
    private val function: (T) -> Single<R>
) : Function<T, Publisher<R>> {
    override fun apply(t: T): Publisher<R> = function(t).toFlowable()
}
