package app.tasks2

/** Work done with a setting changed for its duration (DispatchTask kind 0 runs it, then release()). */
object LocaleUtils {
    /** Holds the changed setting until release() puts the previous one back. */
    fun interface ScopedRunnable {
        fun release()
    }
}
