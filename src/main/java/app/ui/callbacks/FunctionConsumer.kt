package app.ui.callbacks

import ev.e_2

/**
 * Every type runs the same function with the value unchanged.
 */
class FunctionConsumer(
    private val type: Int,
    private val function: Function1<Any?, Unit>,
) : e_2<Any?> {
    override fun accept(value: Any?) {
        function(value)
    }
}
