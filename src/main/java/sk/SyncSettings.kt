package sk

import android.content.Context
import app.provider.GeneralInfo
import com.evsanor.pressreader.android.core.ServiceManager

/**
 * What is kept in sync with the account, for the device and service manager of the app; the container keeps it.
 */
class SyncSettings(
    @JvmField val context: Context,
    @JvmField val generalInfo: GeneralInfo,
    @JvmField val serviceManager: ServiceManager
)
