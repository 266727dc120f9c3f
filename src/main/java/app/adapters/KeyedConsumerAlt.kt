/*
 * RxJava Consumer forwarding each received value to the wrapped function and dropping its result,
 * whatever kind holds.
 */
package app.adapters

import io.reactivex.functions.Consumer

class KeyedConsumerAlt(@JvmField val kind: Int, @JvmField val action: Function1<Any?, Any?>): Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> action.invoke(value)
            else -> action.invoke(value)
        }
        return
    }
}
