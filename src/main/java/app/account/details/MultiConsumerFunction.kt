package app.account.details

import io.reactivex.functions.Consumer

/** A consumer over a block; kind tells apart the places that made one (R8 merged their lambdas here). */
class MultiConsumerFunction<T>(private val kind: Int, private val block: (T) -> Unit) : Consumer<T> {
    override fun accept(value: T) = block(value)
}
