package app.events

import books.BookItem
import com.evsanor.pressreader.android.core.Service

/**
 * accept ignores the result; apply casts it to a type chosen by kind.
 */
class LambdaConsumerFunction(private val kind: Int, private val consumer: (Any) -> Any) :
    io.reactivex.functions.Consumer<Any>, io.reactivex.functions.Function<Any, Any> {
    override fun accept(p0: Any) {
        when (kind) {
            0 -> consumer.invoke(p0)
            else -> consumer.invoke(p0)
        }
    }

    override fun apply(p0: Any): Any {
        val tmp = consumer.invoke(p0)
        return when (kind) {
            // Kind 0 must return a CatalogSection, kind 1 a Service, and any other kind a SingleSource,
            // or the cast throws.
            0 -> tmp as BookItem.CatalogSection
            1 -> tmp as Service
            else -> tmp as io.reactivex.SingleSource<*>
        }
    }
}
