package adapters

/**
 * A Kotlin function used as the error consumer of an RxJava subscription. kind tells apart the call
 * sites (1: a failed page set share); the error is passed to the function.
 */
class ErrorConsumerAdapter(private val kind: Int, private val function: (Throwable) -> Unit) : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(error: Throwable) {
        function(error)
    }
}
