package app.books

/** An Rx consumer over one of the publications search's handlers (kind 4: a next page's search result). */
class PublicationsResultConsumer(private val kind: Int, private val handler: Function1<*, *>) : io.reactivex.functions.Consumer<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        (handler as (Any) -> Any?).invoke(value)
    }
}
