package navigation

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import base.BaseActivity

/** Finds the activity behind a context (themed wrappers included). */
object Router {
    @JvmStatic
    fun getActivity(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    /** The app's BaseActivity behind context, or null when the context has none. */
    @JvmStatic
    fun getBaseActivity(context: Context?): BaseActivity? = getActivity(context) as? BaseActivity
}
