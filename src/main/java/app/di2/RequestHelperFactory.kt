package app.di2

import android.content.Context
import app.settings.SettingsStore
import em.CatalogRepository
import gm.RequestHelper
import javax.inject.Provider

/** Makes a RequestHelper from the context, catalog and settings store providers on each call. */
class RequestHelperFactory(
    private val module: ContextHolderModule,
    private val contextProvider: Provider<Context>,
    private val catalogRepositoryProvider: Provider<CatalogRepository>,
    private val settingsStoreProvider: Provider<SettingsStore>
) : dagger.internal.Factory<RequestHelper> {

    override fun get(): RequestHelper =
        RequestHelper(contextProvider.get(), catalogRepositoryProvider.get(), settingsStoreProvider.get())
}
