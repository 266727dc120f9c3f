package stats

import readingstats.ReadingStatsConfig
import timber.log.Timber

/**
 * Measures how long the reader stays on what it shows (a page set or a document): from startTime,
 * less the time spent paused (from pauseTime until resume()). flush() hands the time read to the
 * sink and starts over.
 */
class ReadingStatsTracker(private val sink: Sink, private val config: ReadingStatsConfig) {

    /** Where the reading times go. */
    fun interface Sink {
        fun record(config: ReadingStatsConfig, data: Any?, readingTimeMs: Long)
    }

    /** A sink that writes the reading times to the log. */
    class LogSink : Sink {
        override fun record(config: ReadingStatsConfig, data: Any?, readingTimeMs: Long) {
            Timber.d("reading %s (%d): %s for %d ms", config.label, config.kind, data, readingTimeMs)
        }
    }

    /** What is being read (e.g. readingstats.ArticleFlowData). */
    @JvmField
    var data: Any? = null

    @JvmField
    var startTime: Long = 0

    /** When reading was paused (a popup or another screen over the page), or 0 while reading. */
    @JvmField
    var pauseTime: Long = 0

    private var pausedMs: Long = 0

    /** Hands over what was read so far and starts afresh; data is cleared. */
    fun reset() {
        flush()
        data = null
        startTime = 0
        pauseTime = 0
        pausedMs = 0
    }

    /** Reading goes on after a pause; the time paused is not counted. */
    fun resume() {
        if (pauseTime > 0) {
            pausedMs += System.currentTimeMillis() - pauseTime
            pauseTime = 0
        }
    }

    /** Gives the time read since startTime to the sink and counts on from now. */
    fun flush() {
        if (startTime <= 0 || data == null) {
            return
        }
        val now = System.currentTimeMillis()
        val end = if (pauseTime > 0) pauseTime else now
        val readMs = end - startTime - pausedMs
        if (readMs > 0) {
            sink.record(config, data, readMs)
        }
        startTime = now
        pausedMs = 0
        if (pauseTime > 0) {
            pauseTime = now
        }
    }
}
