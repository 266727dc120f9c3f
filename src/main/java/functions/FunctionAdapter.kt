package functions

import io.reactivex.functions.Consumer

/** A Kotlin function taking a request's result where RxJava wants a Consumer; kind names the call site. */
class FunctionAdapter<T>(private val kind: Int, private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(value: T) = function(value)
}
