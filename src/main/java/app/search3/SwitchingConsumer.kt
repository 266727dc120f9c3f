/*
 * RxJava Consumer around a function. Both branches of the tag check call it, so every value is
 * forwarded whatever the tag.
 */
package app.search3

import io.reactivex.functions.Consumer

class SwitchingConsumer<T : Any>(private val tag: Int, private val consumer: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        when (tag) {
            0 -> consumer(t)
            else -> consumer(t)
        }
    }
}
