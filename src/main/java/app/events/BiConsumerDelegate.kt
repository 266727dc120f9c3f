/*
 * Adapts a two-argument ResultHandler to RxJava's BiConsumer, forwarding both values and dropping
 * its result.
 */
package app.events

class BiConsumerDelegate(consumer: ResultHandler) : io.reactivex.functions.BiConsumer<Any, Any> {
    private val consumer: (Any, Any) -> Any = consumer

    override fun accept(p0: Any, p1: Any) {
        consumer.invoke(p0, p1)
    }
}
