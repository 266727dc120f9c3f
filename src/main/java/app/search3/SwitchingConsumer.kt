package app.search3

import io.reactivex.functions.Consumer

/**
 * Every tag value forwards t unchanged, so tag does not alter what consumer receives.
 */
class SwitchingConsumer(private val tag: Int, private val consumer: (Any) -> Unit) : Consumer<Any> {
    override fun accept(t: Any) {
        when (tag) {
            0 -> consumer(t)
            else -> consumer(t)
        }
    }
}
