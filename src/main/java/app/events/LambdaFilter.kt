/*
 * Wraps one function so RxJava can use it as a Consumer, a mapping Function or a Predicate. The
 * kind value decides which type apply casts the result to.
 */
package app.events

import com.evsanor.pressreader.android.core.Service

class LambdaFilter(private val kind: Int, private val consumer: (Any) -> Any) :
    io.reactivex.functions.Predicate<Any>, io.reactivex.functions.Function<Any, Any>, io.reactivex.functions.Consumer<Any> {
    /**
     * As a Consumer, the function's result is discarded.
     */
    override fun accept(p0: Any) {
        when (kind) {
            0 -> consumer.invoke(p0)
            1 -> consumer.invoke(p0)
            else -> consumer.invoke(p0)
        }
    }

    override fun apply(p0: Any): Any {
        val tmp = consumer.invoke(p0)
        return when (kind) {
            // Kinds 0 and above 1 cast to SingleSource, and kind 1 casts to Service.
            0 -> tmp as io.reactivex.SingleSource<*>
            1 -> tmp as Service
            else -> tmp as io.reactivex.SingleSource<*>
        }
    }

    override fun test(p0: Any): Boolean {
        val tmp = consumer.invoke(p0)
        return when (kind) {
            // For test, the function must return a Boolean whatever the kind, or the cast throws.
            0 -> tmp as Boolean
            1 -> tmp as Boolean
            else -> tmp as Boolean
        }
    }
}
