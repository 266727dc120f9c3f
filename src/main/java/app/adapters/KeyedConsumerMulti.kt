package app.adapters

import callbacks.ValueCallback
import reactive.ValueHandler

class KeyedConsumerMulti(@JvmField val kind: Int, @JvmField val action: ValueCallback<Any?, Any?>): ValueHandler<Any?> {
    override fun accept(value: Any?) {
        // Kinds 0, 1 and any other value all forward to action identically.
        when (kind) {
            0 -> action.invoke(value)
            1 -> action.invoke(value)
            else -> action.invoke(value)
        }
        return
    }
}
