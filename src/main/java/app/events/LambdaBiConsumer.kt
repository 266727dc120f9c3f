/*
 * Adapts a two-argument function to RxJava's BiConsumer. Both kind branches call it the same way
 * and drop its result.
 */
package app.events

class LambdaBiConsumer(private val kind: Int, private val consumer: (Any, Any) -> Any) :
    io.reactivex.functions.BiConsumer<Any, Any> {
    override fun accept(p0: Any, p1: Any) {
        when (kind) {
            0 -> consumer.invoke(p0, p1)
            else -> consumer.invoke(p0, p1)
        }
    }
}
