package app.api

/** An Rx mapper over one of the publications search's functions (kind 2: a page of publications to its search result). */
class PublicationsFilterFunction(private val kind: Int, private val function: Function1<*, *>) : io.reactivex.functions.Function<Any, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): Any = (function as (Any) -> Any).invoke(value)
}
