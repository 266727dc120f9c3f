package app.adapters

import io.reactivex.functions.BiFunction

/**
 * Lets a Kotlin function of two arguments be handed to RxJava where a BiFunction is expected
 * (Single.zip and the like); the arguments go to the function unchanged and in order.
 */
class BiFunctionAdapter<T1 : Any, T2 : Any, R : Any>(private val function: (T1, T2) -> R) : BiFunction<T1, T2, R> {
    override fun apply(t1: T1, t2: T2): R = function(t1, t2)
}
