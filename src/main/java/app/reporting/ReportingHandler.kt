package app.reporting

import android.content.Context
import android.util.Log
import timber.log.Timber

/**
 * The crash-reporting tree planted first at startup: warnings and errors logged through Timber
 * (with their stack traces) are reported to the system log under the caller's tag, or the app's
 * package name when none was set. Debug and info lines are not reported.
 */
class ReportingHandler(context: Context) : Timber.Tree() {
    private val defaultTag: String = context.packageName

    override fun isLoggable(tag: String?, priority: Int): Boolean = priority >= Log.WARN

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        Log.println(priority, tag ?: defaultTag, message)
    }
}
