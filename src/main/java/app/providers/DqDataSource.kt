package app.providers

import android.content.Context
import app.provider.AppConfiguration
import app.provider.GeneralInfo
import gm.RequestHelper

/**
 * The issues repository's source: the server requests (through the request helper) made with the
 * configuration and device info of this app.
 */
class DqDataSource(
    @JvmField val appConfiguration: AppConfiguration,
    @JvmField val requestHelper: RequestHelper,
    @JvmField val generalInfo: GeneralInfo,
    @JvmField val context: Context
)
