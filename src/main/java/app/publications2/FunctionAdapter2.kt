package app.publications2

import ev.e_2
import ev.i_2

/**
 * Both interfaces run the same function; accept discards its result.
 */
class FunctionAdapter2(
    private val kind: Int,
    private val function: (Any?) -> Any?,
) : e_2<Any?>, i_2<Any?, Any?> {

    override fun apply(t: Any?): Any? {
        return function(t)
    }

    override fun accept(t: Any?) {
        function(t)
    }
}
