package aq

import io.reactivex.functions.Consumer

/** The success end of a chain whose result was already used on the way (doOnSuccess): nothing is left to do. */
class ResultConsumer : Consumer<Any?> {
    override fun accept(result: Any?) {
    }
}
