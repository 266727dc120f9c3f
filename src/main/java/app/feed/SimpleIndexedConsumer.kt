package app.feed

import io.reactivex.functions.Consumer

/**
 * Lets a Kotlin error handler take the failure of an Rx subscription (a suggestions request).
 * kind is the variant of the merged helper; every variant hands the error to the handler.
 */
class SimpleIndexedConsumer(val kind: Int, private val handler: (Throwable) -> Unit) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        handler(error)
    }
}
