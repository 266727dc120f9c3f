/*
 * Adapts a one-argument function to RxJava's Consumer. Whatever the kind, the function gets the
 * item and its result is dropped.
 */
package app.events

class LambdaConsumer(private val kind: Int, private val consumer: (Any) -> Any) : io.reactivex.functions.Consumer<Any> {
    override fun accept(p0: Any) {
        when (kind) {
            0 -> consumer.invoke(p0)
            1 -> consumer.invoke(p0)
            else -> consumer.invoke(p0)
        }
    }
}
