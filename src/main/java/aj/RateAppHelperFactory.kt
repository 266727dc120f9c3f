package aj

import app.provider.AppConfiguration
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Makes the RateAppHelper from the app configuration.
 */
class RateAppHelperFactory(
    private val appConfigurationProvider: Provider<AppConfiguration>
) : Factory<RateAppHelper> {
    override fun get(): RateAppHelper = RateAppHelper(appConfigurationProvider.get())
}
