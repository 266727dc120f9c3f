package app.search3

import io.reactivex.functions.Consumer

/** Lets a Kotlin function (LiveDataListSetter) take the result of a suggestions request. */
class ResultConsumer<T>(private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(value: T) {
        function(value)
    }
}
