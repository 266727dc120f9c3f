/*
 * An RxJava Consumer forwarding each emitted value, including null, to its callback. Tags 0, 1 and
 * any other value all make the same call.
 */
package app.account.details

import io.reactivex.functions.Consumer

public class TripleLambdaConsumer(
    public val tag: Int,
    public val callback: (t: Any?) -> Unit,
) :
    Consumer<Any?> {
    public override fun accept(t: Any?) {
        when (tag) {
            0 -> {
                callback.invoke(t)
            }

            1 -> {
                callback.invoke(t)
            }

            else -> {
                callback.invoke(t)
            }

        }
    }
}
