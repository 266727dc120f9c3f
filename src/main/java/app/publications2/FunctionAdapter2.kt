/*
 * Exposes one Kotlin function as both an RxJava Function, which returns the function's result, and
 * a Consumer, which discards it.
 */
package app.publications2

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class FunctionAdapter2(
    private val kind: Int,
    private val function: (Any?) -> Any?,
) : Consumer<Any?>, Function<Any?, Any?> {

    override fun apply(t: Any): Any? {
        return function(t)
    }

    override fun accept(t: Any?) {
        function(t)
    }
}
