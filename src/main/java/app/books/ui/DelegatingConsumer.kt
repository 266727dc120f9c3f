/*
 * Forwards each received value to the held handler unchanged; every kind, unknown ones included,
 * takes the same path.
 */
package app.books.ui

import io.reactivex.functions.Consumer

class DelegatingConsumer(val kind: Int, val handler: (Any?) -> Unit) : Consumer<Any> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> handler(value)
            1 -> handler(value)
            2 -> handler(value)
            3 -> handler(value)
            else -> handler(value)
        }
    }
}
