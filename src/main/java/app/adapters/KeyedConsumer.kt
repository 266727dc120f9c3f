package app.adapters

import callbacks.ValueCallback
import reactive.ValueHandler

class KeyedConsumer(@JvmField val kind: Int, @JvmField val action: ValueCallback<Any?, Any?>): ValueHandler<Any?> {
    override fun accept(value: Any?) {
        // Every kind, including unknown values, passes the value to action unchanged.
        when (kind) {
            0 -> action.invoke(value)
            else -> action.invoke(value)
        }
        return
    }
}
