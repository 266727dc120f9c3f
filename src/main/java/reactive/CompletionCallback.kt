package reactive

import io.reactivex.functions.Action

/** A completion callback: subclasses say what runs when the awaited work completes. */
abstract class CompletionCallback : Action {
    abstract fun onComplete()

    override fun run() {
        onComplete()
    }
}
