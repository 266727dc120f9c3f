/*
 * Builds the co-branding configuration from a remote data source and the hotspot controller, each
 * taken from its provider on every get() call.
 */
package app.di2

import app.cobranding.CoBrandingConfig
import app.cobranding.remote.CoBrandingConfigRemoteDataSource
import app.cobranding.remote.CoBrandingConfigRemoteDataSourceFactory
import app.mirovik.MirovikController as AppSettings

class CoBrandingConfigFactory (val module : FeatureModule, coBrandingConfigurationSource: CoBrandingConfigRemoteDataSourceFactory,
                               hotspotControllerSource: AppComponentFactory.AppComponentImpl.HotspotControllerProvider ): dagger.internal.Factory<CoBrandingConfig> {
    /**
     * The data source factory is cast to a provider of the data source; only the Provider type is
     * checked at run time, not its element type, hence the suppression.
     */
    @Suppress("UNCHECKED_CAST")
    val coBrandingConfigurationSource: javax.inject.Provider<CoBrandingConfigRemoteDataSource> =
        coBrandingConfigurationSource as javax.inject.Provider<CoBrandingConfigRemoteDataSource>
    val hotspotControllerSource: javax.inject.Provider<AppSettings> = hotspotControllerSource
    override fun get(): CoBrandingConfig =
        CoBrandingConfig(coBrandingConfigurationSource.get(), hotspotControllerSource.get())
}
