/*
 * Supplies a ContentRepository. On each get() it asks six providers for their values and passes
 * them to the repository's constructor in a fixed order, so every repository is built from what
 * the providers give at that moment.
 */
package app.di4

import android.content.Context
import app.books.ErrorContextHolder
import app.db.NewspaperComparators
import app.dialogs.SubscriptionService
import app.provider.AppConfiguration
import bm.ContentRepository
import com.evsanor.pressreader.android.core.ServiceManager
import com.google.android.gms.internal.ads.et0
import dagger.internal.Factory
import javax.inject.Provider

/** Makes the ContentRepository of the app graph from its dependencies (module is the repository module). */
class ContentRepositoryFactory(
    @JvmField val module: et0,
    private val contextProvider: Provider<Context>,
    private val appConfigurationProvider: Provider<AppConfiguration>,
    private val serviceManagerProvider: Provider<ServiceManager>,
    private val newspaperComparatorsProvider: Provider<NewspaperComparators>,
    private val subscriptionServiceProvider: Provider<SubscriptionService>,
    private val errorContextHolderProvider: Provider<ErrorContextHolder>
) : Factory<ContentRepository> {
    /**
     * Arguments are positional: context, configuration, service manager, comparators, subscription
     * service, then error context holder. Reordering these calls without matching the constructor
     * would hand it the wrong values.
     */
    override fun get(): ContentRepository = ContentRepository(
        contextProvider.get(),
        appConfigurationProvider.get(),
        serviceManagerProvider.get(),
        newspaperComparatorsProvider.get(),
        subscriptionServiceProvider.get(),
        errorContextHolderProvider.get()
    )
}
