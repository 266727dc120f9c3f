/*
 * Adapts one function as an RxJava Consumer or Function, and apply casts the result according to
 * kind.
 */
package app.events

import books.BookItem

class LambdaMapper(private val kind: Int, private val mapper: (Any) -> Any) :
    io.reactivex.functions.Consumer<Any>, io.reactivex.functions.Function<Any, Any> {
    override fun accept(p0: Any) {
        when (kind) {
            0 -> mapper.invoke(p0)
            1 -> mapper.invoke(p0)
            else -> mapper.invoke(p0)
        }
    }

    override fun apply(p0: Any): Any {
        val tmp = mapper.invoke(p0)
        return when (kind) {
            // Kind 0 must yield a MoreFromAuthor and every other kind a String, or the cast
            // throws.
            0 -> tmp as BookItem.MoreFromAuthor
            else -> tmp as String
        }
    }
}
