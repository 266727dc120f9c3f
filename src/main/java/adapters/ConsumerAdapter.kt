package adapters

/**
 * A Kotlin function used where RxJava wants an io.reactivex Consumer. kind tells apart the call
 * sites that share this class (1: a page set's share sheet, 2: a card click logged on subscribe);
 * each passes the value it is given to its function.
 */
class ConsumerAdapter<T>(private val kind: Int, private val function: (T) -> Unit) : io.reactivex.functions.Consumer<T> {
    override fun accept(value: T) {
        function(value)
    }
}
