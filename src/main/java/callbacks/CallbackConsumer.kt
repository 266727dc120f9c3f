package callbacks

/**
 * A Kotlin callback used as the success consumer of an RxJava subscription. kind tells apart the
 * call sites (1: an article share built for the share sheet); the value is handed to the callback.
 */
class CallbackConsumer<T>(private val kind: Int, private val callback: (T) -> Unit) : io.reactivex.functions.Consumer<T> {
    override fun accept(value: T) {
        callback(value)
    }
}
