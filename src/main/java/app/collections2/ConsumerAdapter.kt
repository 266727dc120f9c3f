/*
 * Adapts a Kotlin function to an RxJava Consumer, passing each value to action whatever the type.
 */
package app.collections2

import io.reactivex.functions.Consumer

class ConsumerAdapter(val type: Int, val action: (Any?) -> Unit) : Consumer<Any?> {

    override fun accept(t: Any?) {
        when (type) {
            0 -> {
                action(t)
            }
            else -> {
                action(t)
            }
        }
    }
}
