/*
 * RxJava Consumer passing each received value to the wrapped function; every kind takes the same
 * path.
 */
package app.adapters

import io.reactivex.functions.Consumer

class KeyedConsumer(@JvmField val kind: Int, @JvmField val action: Function1<Any?, Any?>): Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> action.invoke(value)
            else -> action.invoke(value)
        }
        return
    }
}
