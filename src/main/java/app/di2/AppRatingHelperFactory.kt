package app.di2

import aj.AppRatingHelper
import aj.RateAppHelper
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Makes the AppRatingHelper from the module's context and the graph's RateAppHelper.
 */
class AppRatingHelperFactory(
    @JvmField val module: ContextHolderModule,
    private val rateAppHelperProvider: Provider<RateAppHelper>
) : Factory<AppRatingHelper> {
    override fun get(): AppRatingHelper = AppRatingHelper(module.context, rateAppHelperProvider.get())
}
