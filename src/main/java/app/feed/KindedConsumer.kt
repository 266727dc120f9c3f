package app.feed

import io.reactivex.functions.Consumer

/**
 * Lets a Kotlin function take the values of an Rx subscription (a search's result list). kind is
 * the variant of the merged helper; every variant hands the value to the function.
 */
class KindedConsumer<T>(val kind: Int, private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(value: T) {
        function(value)
    }
}
