package go

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Answers questions about the app's context, such as whether a runtime permission is granted. */
class ContextHelper(val context: Context) : permissions.PermissionHelperWrapper(context) {

    /** True when permission (e.g. "android.permission.ACCESS_FINE_LOCATION") is granted to the app. */
    override fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
