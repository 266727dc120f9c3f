package app.adapters

import callbacks.ValueCallback
import reactive.ValueHandler

class KeyedConsumerAlt(@JvmField val kind: Int, @JvmField val action: ValueCallback<Any?, Any?>): ValueHandler<Any?> {
    override fun accept(value: Any?) {
        // Both branches invoke action, so kind never changes what happens.
        when (kind) {
            0 -> action.invoke(value)
            else -> action.invoke(value)
        }
        return
    }
}
