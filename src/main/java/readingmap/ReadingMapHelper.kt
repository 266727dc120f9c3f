package readingmap

import app.hotspot.contract.HotspotPresenter
import readingstats.ReadingSessionInfo
import readingstats.ReadingSnapshot

/**
 * Times the reading of a feed screen: the cards on screen ([data]) are charged the time from
 * [startTime] until the next flush, less a pause. The screen sets startTime when it starts
 * counting and pauseTime when it pauses; resume() charges the time before the pause and starts
 * counting again.
 */
class ReadingMapHelper(private val presenter: HotspotPresenter, private val info: ReadingSessionInfo) {
    var startTime = 0L
    var pauseTime = 0L
    var data: ReadingSnapshot? = null

    /** Reports the time spent on the current snapshot (up to the pause, if paused). */
    fun flush() {
        val snapshot = data ?: return
        if (startTime <= 0L) {
            return
        }
        val end = if (pauseTime > 0L) maxOf(pauseTime, startTime) else System.currentTimeMillis()
        val spent = end - startTime
        if (spent > 0L && snapshot.entries.isNotEmpty()) {
            presenter.onArticlesRead(info, snapshot, spent)
        }
        startTime = end
    }

    fun resume() {
        if (pauseTime > 0L) {
            flush()
            pauseTime = 0L
        }
        startTime = System.currentTimeMillis()
    }

    /** Reports what is left and stops counting. */
    fun release() {
        flush()
        data = null
        startTime = 0L
        pauseTime = 0L
    }
}
