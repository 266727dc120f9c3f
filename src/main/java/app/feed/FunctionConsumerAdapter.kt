package app.feed

import io.reactivex.functions.Consumer

/** A Kotlin function taking a request's error where RxJava wants a Consumer; kind names the call site. */
class FunctionConsumerAdapter(private val kind: Int, private val function: (Throwable) -> Unit) : Consumer<Throwable> {
    override fun accept(error: Throwable) = function(error)
}
