package account

import com.evsanor.pressreader.android.core.Service

/** Account checks of a service made before actions that need the reader's own account (share, save). */
object AccountUtils {

    /** True when the reader is signed in to service with an account (not an anonymous or device activation). */
    @JvmStatic
    fun hasAccount(service: Service?): Boolean = service != null && !service.isAnonymous()
}
