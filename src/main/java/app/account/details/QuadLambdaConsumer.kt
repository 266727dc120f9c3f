/*
 * An RxJava Consumer that passes each emitted value, null included, to its callback. Every tag
 * branch makes the same call, so the tag does not change behavior.
 */
package app.account.details

import io.reactivex.functions.Consumer

public class QuadLambdaConsumer(
    public val tag: Int,
    public val callback: (t: Any?) -> Unit,
) : Consumer<Any?> {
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
}
