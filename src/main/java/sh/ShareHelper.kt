package sh

import android.content.Context
import app.provider.AppConfiguration
import com.evsanor.pressreader.android.core.ServiceManager

/**
 * Shares articles out of the app, with the configuration and service manager of the app; the container and the article details view take it.
 */
class ShareHelper(
    @JvmField val context: Context,
    @JvmField val appConfiguration: AppConfiguration,
    @JvmField val serviceManager: ServiceManager
)
