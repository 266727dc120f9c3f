package app.analytics

import android.util.Log

/**
 * The analytics of the running session: errors the app handled and went on from (non-fatal ones)
 * are reported here, apart from the crash reports of the uncaught ones.
 */
class AnalyticsSession {

    /** Reports a handled error: its kind, message and stack trace go to the session's log. */
    fun reportError(error: Throwable) {
        Log.w(TAG, "Non-fatal error", error)
    }

    /** The same report, under the name the download and error callbacks call it by. */
    fun report(error: Throwable) = reportError(error)

    companion object {
        const val TAG = "AnalyticsSession"
    }
}
