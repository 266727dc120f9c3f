/*
 * Passes each item to the wrapped callback. Every kind value, whether 0, 1 or any other, calls it
 * the same way, so kind does not change what happens.
 */
package subscriptions
import io.reactivex.functions.Consumer

class ConsumerAdapter(
    private val kind: Int,
    private val callback: (Any?) -> Any?) : Consumer<Any?> {
    override fun accept(o: Any?) {
        when (kind) {

            0 -> {
                callback(o)
            }
            1 -> {
                callback(o)
            }
            else -> {
                callback(o)
            }
        }
    }
}
