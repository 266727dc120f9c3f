package app.publications

/**
 * Helper class to replace usage of lambda expression
 */
class ConsumerAdapter(
    private val callback: (Any?) -> Unit
) : ev.e_2<Any?> {

    /**
     * Forwards each value unchanged to the callback.
     */
    override fun accept(p1: Any?) {
        return callback(p1)
    }
}
