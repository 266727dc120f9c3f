package app.more.handlers

import ev.e_2

class ForwardingConsumer(val id: Int, val action: (Any?) -> Any?) : e_2 {
    override fun accept(t: Any?) {
        // Both branches invoke action, so id does not change behavior.
        when (id) {
            0 -> action.invoke(t)
            else -> action.invoke(t)
        }
    }
}
