package app.cobranding.remote

import app.di2.AppContainer

/** Makes the co-branding's remote source over the app's service manager. */
class CoBrandingConfigRemoteDataSourceFactory : dagger.internal.Factory<CoBrandingConfigRemoteDataSource> {
    override fun get(): CoBrandingConfigRemoteDataSource =
        CoBrandingConfigRemoteDataSource(AppContainer.getInstance().accountManager)
}
