package reader

import io.reactivex.functions.Consumer

/** Takes the error of a call whose failure the reader ignores (a prefetch, a background refresh). */
class NoOpCallback : Consumer<Throwable> {
    override fun accept(error: Throwable) {
    }
}
