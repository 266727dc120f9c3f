package app.account.details

import io.reactivex.functions.Consumer

/**
 * The variant field is never read, so every instance behaves the same.
 */
class FunctionConsumer(val variant: Int, val wrapped: Function1<Any?, Any?>) : Consumer<Any?> {
    // Every variant forwards the value to the wrapped function.
    override fun accept(t: Any?) {
        wrapped.invoke(t)
    }
}
