/*
 * Forwards each received value to callback; kind 0 and any other kind behave the same.
 */
package app.search

class ConsumerAdapter(private val kind: Int, private val callback: Function1<Any?, Unit>) : io.reactivex.functions.Consumer<Any> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> callback.invoke(value)
            else -> callback.invoke(value)
        }
    }
}
