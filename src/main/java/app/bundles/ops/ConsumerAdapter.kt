/*
 * Adapts a Kotlin callback to an RxJava Consumer; every kind value passes the result to the same
 * action.
 */
package app.bundles.ops

class ConsumerAdapter(
    val kind: Int,
    val action: (Any?) -> Unit
) : io.reactivex.functions.Consumer<Any?> {
    override fun accept(result: Any?) {
        when (kind) {
            0 -> action(result)
            else -> action(result)
        }
    }
}
