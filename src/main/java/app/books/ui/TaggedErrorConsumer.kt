package app.books.ui

import io.reactivex.functions.Consumer
import sync.SyncManager

// Tags below 3 hold a handler; any other tag holds a SyncManager that receives the error.
class TaggedErrorConsumer(
    val tag: Int,
    val target: Any
) : Consumer<Any?> {
    /**
     * A target or value of the wrong type for its tag throws ClassCastException.
     */
    override fun accept(t: Any?) = when (tag) {
        0 -> (target as (Any?) -> Unit)(t)
        1 -> (target as (Any?) -> Unit)(t)
        2 -> (target as (Any?) -> Unit)(t)
        else -> (target as SyncManager).onError(t as Throwable)
    }
}
