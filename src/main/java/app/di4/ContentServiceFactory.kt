package app.di4

import app.provider.AppConfiguration
import bm.ContentRepository
import bm.ContentService
import com.google.android.gms.internal.ads.et0
import dagger.internal.Factory
import javax.inject.Provider

/** Makes the ContentService over the app graph's ContentRepository (module is the repository module). */
class ContentServiceFactory(
    @JvmField val module: et0,
    private val appConfigurationProvider: Provider<AppConfiguration>,
    private val contentRepositoryProvider: Provider<ContentRepository>
) : Factory<ContentService> {
    override fun get(): ContentService = ContentService(appConfigurationProvider.get(), contentRepositoryProvider.get())
}
