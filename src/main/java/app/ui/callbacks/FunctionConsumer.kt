/*
 * Adapts a one-argument Kotlin function to an RxJava Consumer and calls it with each value it
 * receives.
 */
package app.ui.callbacks

import io.reactivex.functions.Consumer

class FunctionConsumer(
    private val type: Int,
    private val function: Function1<Any?, Unit>,
) : Consumer<Any?> {
    override fun accept(value: Any?) {
        function(value)
    }
}
