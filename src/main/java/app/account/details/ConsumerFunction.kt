package app.account.details

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * Implements both Consumer and Function, and every tag forwards to callback. accept drops the result, while
 * apply returns it.
 */
public class ConsumerFunction(
    public val tag: Int,
    public val callback: (t: Any?) -> Any?,
) :
    Consumer<Any?>, Function<Any?, Any?> {
    public override fun accept(t: Any?) {
        when (tag) {
            0 -> {
                callback.invoke(t)
            }

            1 -> {
                callback.invoke(t)
            }

            2 -> {
                callback.invoke(t)
            }

            else -> {
                callback.invoke(t)
            }

        }
    }

    public override fun apply(t: Any): Any? {
        return when (tag) {
            0 -> {
                callback.invoke(t)
            }

            else -> {
                callback.invoke(t)
            }

        }
    }
}
