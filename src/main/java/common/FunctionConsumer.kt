package common

/** Passes each value to function; kind tells the callers' uses apart and changes nothing. */
class FunctionConsumer<T>(val kind: Int, val function: (T) -> Unit) : io.reactivex.functions.Consumer<T> {
    override fun accept(value: T) = function(value)
}
