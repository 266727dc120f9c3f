package sharing

import timber.log.Timber

/** Logs a failed share (the share sheet is not shown). */
class ShareErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.tag("Share").e(error)
    }

    companion object {
        @JvmField
        val INSTANCE = ShareErrorLogger()
    }
}
