package permissions

import android.app.Activity
import androidx.core.app.ActivityCompat

/** Asks the system for a runtime permission; the activity hears the answer. */
object PermissionRequester {
    /** The request code of the answers it asks for. */
    const val REQUEST_CODE = 1

    @JvmStatic
    fun request(activity: Activity, permission: String) {
        ActivityCompat.requestPermissions(activity, arrayOf(permission), REQUEST_CODE)
    }
}
