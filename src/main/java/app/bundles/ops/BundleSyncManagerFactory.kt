package app.bundles.ops

import android.content.Context
import app.books.ServiceStatusTracker
import javax.inject.Provider

/** Makes a BundleSyncManager from the context and the service status tracker, on each call. */
class BundleSyncManagerFactory(
    private val contextProvider: Provider<Context>,
    private val statusTrackerProvider: Provider<ServiceStatusTracker>
) : dagger.internal.Factory<BundleSyncManager> {

    override fun get(): BundleSyncManager = BundleSyncManager(contextProvider.get(), statusTrackerProvider.get())
}
