package app.api

/** A Kotlin function (a response mapper) used where RxJava wants an io.reactivex Function. */
class FunctionWrapper<T : Any, R>(private val function: (T) -> R) : io.reactivex.functions.Function<T, R> {
    override fun apply(value: T): R = function(value)
}
