package app.adapters

import io.reactivex.functions.Consumer

class KeyedConsumerMulti(@JvmField val kind: Int, @JvmField val action: Function1<Any?, Any?>): Consumer<Any?> {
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
