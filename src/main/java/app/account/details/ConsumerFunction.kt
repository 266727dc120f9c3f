package app.account.details

import ev.e_2
import ev.i_2

/**
 * Implements both e_2 and i_2, and every tag forwards to callback. accept drops the result, while
 * apply returns it.
 */
public class ConsumerFunction(
    public val tag: Int,
    public val callback: (t: Any?) -> Any?,
) :
    e_2<Any?>, i_2<Any?, Any?> {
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

    public override fun apply(t: Any?): Any? {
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
