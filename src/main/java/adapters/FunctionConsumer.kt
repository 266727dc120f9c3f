package adapters

import io.reactivex.functions.Consumer

/**
 * An Rx consumer that hands each value to a Kotlin function; kind names the screen that made it
 * (2: the library toolbar's selection updates) and does not change what is done.
 */
class FunctionConsumer<T>(private val kind: Int, private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(value: T) {
        function(value)
    }
}
