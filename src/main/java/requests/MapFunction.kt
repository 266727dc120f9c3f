package requests

/**
 * kind 0: a server answer handed to a parser function (target), whose result goes on.
 */
class MapFunction(private val kind: Int, private val target: Any) : io.reactivex.functions.Function<Any, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(input: Any): Any = when (kind) {
        0 -> (target as (Any) -> Any).invoke(input)
        else -> input
    }
}
