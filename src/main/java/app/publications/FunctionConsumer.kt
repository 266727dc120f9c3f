package app.publications

/**
 * Helper class to replace usage of lambda expression
 */
class FunctionConsumer(
    private val callback: (Any?) -> Unit
) : ev.e_2<Any?> {

    /**
     * Passes each value straight to the callback without filtering or changing it.
     */
    override fun accept(p1: Any?) {
        callback(p1)
    }
}
