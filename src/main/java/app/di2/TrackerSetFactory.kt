/*
 * Wraps the single tracker from the injected provider in a new HashSet on each get() call.
 */
package app.di2

import app.presenter.contracts.AnalyticsEventTracker
import app.presenter.contracts.ProviderFromLazy

class TrackerSetFactory (val module : ContextHolderModule, trackerSource: ProviderFromLazy ): dagger.internal.Factory<java.util.HashSet<AnalyticsEventTracker>> {
    /**
     * ProviderFromLazy is cast to a provider of trackers; its element type is not checked at run
     * time.
     */
    @Suppress("UNCHECKED_CAST")
    val trackerSource: javax.inject.Provider<AnalyticsEventTracker> = trackerSource as javax.inject.Provider<AnalyticsEventTracker>
    @Suppress("UNCHECKED_CAST")
    override fun get(): java.util.HashSet<AnalyticsEventTracker> =
        java.util.HashSet<AnalyticsEventTracker>(setOf(trackerSource.get()) as Collection<AnalyticsEventTracker>)
}
