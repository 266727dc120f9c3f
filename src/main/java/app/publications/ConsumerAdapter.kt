package app.publications
import io.reactivex.functions.Consumer

/**
 * Helper class to replace usage of lambda expression
 */
class ConsumerAdapter(
    private val callback: (Any?) -> Unit
) : Consumer<Any?> {

    /**
     * Forwards each value unchanged to the callback.
     */
    override fun accept(p1: Any?) {
        return callback(p1)
    }
}
