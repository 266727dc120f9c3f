package subscriptions

class ConsumerAdapter(
    private val kind: Int,
    private val callback: (Any?) -> Any?) : ev.e_2<Any?> {
    /**
     * Every kind forwards the item unchanged to callback; kind only selects the branch.
     */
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
