/*
 * Hands a finished open result to the helper with an OpenBookAction built from it, and a null
 * result throws before opening.
 */
package app.mylibrary

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.evsanor.pressreader.android.core.RouterFragment

class OpenResultHandler(
    val opener: OpenBookHelper,
    fragmentActivity: FragmentActivity,
    val fragment: RouterFragment
) : (Any?) -> Unit {
    val activity: Activity = fragmentActivity

    override fun invoke(o1: Any?) {
        val result = (o1 as OpenBookHelper.BookWithService?)!!
        opener.openBook(activity, fragment, result, OpenBookAction(result, activity))
    }
}
