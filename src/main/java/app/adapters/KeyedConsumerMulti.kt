/*
 * Generic RxJava Consumer handing each typed value to the wrapped function; kinds 0, 1 and others
 * invoke it identically.
 */
package app.adapters

import io.reactivex.functions.Consumer

class KeyedConsumerMulti<T>(@JvmField val kind: Int, @JvmField val action: Function1<T, Any?>): Consumer<T> {
    override fun accept(value: T) {
        when (kind) {
            0 -> action.invoke(value)
            1 -> action.invoke(value)
            else -> action.invoke(value)
        }
        return
    }
}
