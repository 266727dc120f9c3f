/*
 * Lets a two-argument Kotlin lambda serve as an RxJava BiConsumer; the lambda's return value is
 * discarded.
 */
package app.publications.ui2

import io.reactivex.functions.BiConsumer

class BiConsumerAdapter(private val handler: (Any?, Any?) -> Any?) : BiConsumer<Any?, Any?> {
    override fun accept(value: Any?, error: Any?) {
        handler(value, error)
    }
}
