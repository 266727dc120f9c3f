package app.publications.ui2

import functions.PairConsumer

/**
 * Adapts a two-argument lambda to PairConsumer. The handler's return value is discarded.
 */
class BiConsumerAdapter(private val handler: (Any?, Any?) -> Any?) : PairConsumer<Any?, Any?> {
    override fun accept(value: Any?, error: Any?) {
        handler(value, error)
    }
}
