/*
 * Logs a failed open under the helper's tag and asks the helper to show the error on the given
 * activity and fragment.
 */
package app.mylibrary

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.evsanor.pressreader.android.core.RouterFragment
import timber.log.Timber

class OpenErrorHandler(
    val opener: OpenBookHelper,
    fragmentActivity: FragmentActivity,
    val fragment: RouterFragment
) : (Any?) -> Unit {
    val activity: Activity = fragmentActivity

    override fun invoke(o: Any?) {
        val error = o as Throwable
        // A null message logs an empty string.
        Timber.tag("OpenBookHelper").e(error.message ?: "")
        opener.showOpenError(activity, fragment, error)
    }
}
