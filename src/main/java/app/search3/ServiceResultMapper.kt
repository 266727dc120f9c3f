package app.search3

import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Lets the step after a service's catalog fetch (a (Boolean) -> Single function such as
 * ServiceFetchLambda) serve as an Rx flatMap mapper: the fetch's answer picks the next Single,
 * which emits a list (the service's bundle titles, or none).
 */
class ServiceResultMapper(private val next: (Boolean) -> Single<*>) : Function<Boolean, Single<List<*>>> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(result: Boolean): Single<List<*>> = next(result) as Single<List<*>>
}
