package consumers

import io.reactivex.functions.Consumer

/** Hands each value to its target function (kind: which of the screen's subscriptions it is). */
class ForwardingConsumer(val kind: Int, val target: Any) : Consumer<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        (target as (Any?) -> Unit)(value)
    }
}
