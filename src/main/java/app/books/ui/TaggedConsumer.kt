package app.books.ui

import io.reactivex.functions.Consumer

// Every tag forwards the value to the handler.
class TaggedConsumer(
    val tag: Int,
    val handler: (Any?) -> Unit
) : Consumer<Any?> {
    /**
     * The tag never changes behaviour; unlisted tags reach else too.
     */
    override fun accept(t: Any?) = when (tag) {
        0 -> handler(t)
        1 -> handler(t)
        else -> handler(t)
    }
}
