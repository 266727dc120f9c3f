/*
 * Lets one Kotlin function serve both as an RxJava Consumer, which discards its result, and as an
 * RxJava Function, which returns it.
 */
package app.api

class ConsumerMapperAdapter(private val variant: Int,
                            private val function: Function1<Any?, Any?>) : io.reactivex.functions.Function<Any, Any>, io.reactivex.functions.Consumer<Any> {

    override fun accept(value: Any?) {
        function(value)
    }
    override fun apply(value: Any): Any? {
        return function(value!!)
    }
}
