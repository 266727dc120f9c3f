package app.dialogs

import app.subscriptions.SubscriptionStore
import com.evsanor.pressreader.android.core.ServiceManager

/**
 * The subscriptions of the services the service manager holds, kept in the subscription store; the
 * app graph keeps one (content, ads log, comments and hotspot bindings take it).
 */
class SubscriptionService(
    @JvmField val subscriptionStore: SubscriptionStore,
    @JvmField val serviceManager: ServiceManager
)
