/*
 * Wraps a one-argument function as an RxJava Consumer. For every kind value, listed or not, the
 * function is called with the item.
 */
package app.events

class DelegatingConsumer(private val kind: Int, private val consumer: (Any) -> Any) : io.reactivex.functions.Consumer<Any> {
    override fun accept(p0: Any) {
        when (kind) {
            0 -> consumer.invoke(p0)
            1 -> consumer.invoke(p0)
            2 -> consumer.invoke(p0)
            else -> consumer.invoke(p0)
        }
    }
}
