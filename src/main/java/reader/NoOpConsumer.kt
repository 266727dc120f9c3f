package reader

import io.reactivex.functions.Consumer

/** Takes a result the reader does not use (it only needs the call to run). */
class NoOpConsumer : Consumer<Any?> {
    override fun accept(value: Any?) {
    }
}
