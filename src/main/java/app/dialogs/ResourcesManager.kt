package app.dialogs

import android.content.Context
import androidx.annotation.StringRes

/**
 * Gives view models the app's strings and resources without holding an activity: it keeps the
 * context it was made with (the application's, from the app graph).
 */
class ResourcesManager(val context: Context) {
    fun getString(@StringRes resId: Int): String = context.getString(resId)
}
