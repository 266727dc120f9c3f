/*
 * RxJava Consumer that passes each value to the callback; every kind value, including the default
 * KIND_CALLBACK, takes the same path.
 */
package app.publications
import io.reactivex.functions.Consumer

/**
 * Helper class to replace usage of lambda expression
 */
class SwitchConsumer(
    kindInit: Int,
    private val callback: (Any?) -> Unit
) : Consumer<Any?> {
    companion object {
        private const val KIND_CALLBACK = 0
    }

    private var kind = KIND_CALLBACK

    init {
        kind = kindInit
    }

    override fun accept(p1: Any?) {
        when (kind) {
            KIND_CALLBACK -> callback(p1)
            else -> callback(p1)
        }
    }
}
