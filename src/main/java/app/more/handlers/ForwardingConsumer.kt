/*
 * Rx consumer that hands each received value to the stored action; the id selects a branch, but
 * both branches make the same call.
 */
package app.more.handlers

import io.reactivex.functions.Consumer

class ForwardingConsumer(val id: Int, val action: (Any?) -> Any?) : Consumer<Any?> {
    override fun accept(t: Any?) {
        when (id) {
            0 -> action.invoke(t)
            else -> action.invoke(t)
        }
    }
}
