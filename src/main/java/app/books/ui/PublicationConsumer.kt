package app.books.ui

import io.reactivex.functions.Consumer

// Every tag forwards the value to the handler.
class PublicationConsumer(
    val tag: Int,
    val handler: (Any?) -> Unit
) : Consumer<Any?> {
    /**
     * All tags, including unlisted ones, behave the same way.
     */
    override fun accept(t: Any?) = when (tag) {
        0 -> handler(t)
        1 -> handler(t)
        2 -> handler(t)
        else -> handler(t)
    }
}
