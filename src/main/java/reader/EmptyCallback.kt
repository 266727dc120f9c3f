package reader

import io.reactivex.functions.Action

/**
 * Completion of the reader's visibility stream: the panels are updated per value by the mapped
 * Completables, so when the stream itself completes nothing is left to do.
 */
class EmptyCallback : Action {
    override fun run() {
    }
}
