package app.publications
import io.reactivex.functions.Consumer

/**
 * Helper class to replace usage of lambda expression
 */
class FunctionConsumer(
    private val callback: (Any?) -> Unit
) : Consumer<Any?> {

    /**
     * Passes each value straight to the callback without filtering or changing it.
     */
    override fun accept(p1: Any?) {
        callback(p1)
    }
}
