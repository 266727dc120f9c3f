/*
 * Exposes ErrorLogger as an RxJava BiConsumer, forwarding both values and ignoring its result.
 */
package app.events

class BiConsumerWrapper(consumer: ErrorLogger) : io.reactivex.functions.BiConsumer<Any, Any> {
    private val consumer: (Any, Any) -> Any = consumer

    override fun accept(p0: Any, p1: Any) {
        consumer.invoke(p0, p1)
    }
}
