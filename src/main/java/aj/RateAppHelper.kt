package aj

import app.provider.AppConfiguration

/**
 * Decides from the configuration when the app asks the user to rate it; the app graph keeps one.
 */
class RateAppHelper(
    @JvmField val appConfiguration: AppConfiguration
)
