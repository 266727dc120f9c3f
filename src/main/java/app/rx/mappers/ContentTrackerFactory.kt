/*
 * Dagger factory for ContentTracker: get() takes one value from each provider and builds a new
 * tracker every call, nothing cached here.
 */
package app.rx.mappers

import app.db.NewspaperComparators
import app.network.ServiceProvider
import app.presenter.contracts.AnalyticsService
import javax.inject.Provider

/** Makes a ContentTracker from the three providers, in constructor order, on each call. */
class ContentTrackerFactory(
    private val serviceProviderProvider: Provider<ServiceProvider>,
    private val newspaperComparatorsProvider: Provider<NewspaperComparators>,
    private val analyticsServiceProvider: Provider<AnalyticsService>
) : dagger.internal.Factory<ContentTracker> {

    /**
     * Whether the three arguments are shared between trackers depends on how the providers are
     * scoped.
     */
    override fun get(): ContentTracker = ContentTracker(
        serviceProviderProvider.get(),
        newspaperComparatorsProvider.get(),
        analyticsServiceProvider.get()
    )
}
