package app.dialogs

import app.subscriptions.SubscriptionStore
import com.evsanor.pressreader.android.core.ServiceManager
import dagger.internal.Factory
import javax.inject.Provider

/** Makes the SubscriptionService over the subscription store and service manager of the app graph. */
class SubscriptionServiceFactory(
    private val subscriptionStoreProvider: Provider<SubscriptionStore>,
    private val serviceManagerProvider: Provider<ServiceManager>
) : Factory<SubscriptionService> {
    override fun get(): SubscriptionService = SubscriptionService(subscriptionStoreProvider.get(), serviceManagerProvider.get())
}
