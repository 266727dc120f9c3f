package push

import app.presenter.contracts.DefaultEventTracker
import app.presenter.contracts.EventTracker

/**
 * The tracker that keeps the push subscriptions current: at launch and on each return to the app
 * the device is subscribed to the catalog's topics.
 */
class MainScheduler(
    private val pushClient: PushClient,
    private val catalog: Catalog
) : EventTracker by DefaultEventTracker() {

    override fun trackAppLaunch() = pushClient.register(catalog.topics())

    override fun trackAppResume() = pushClient.register(catalog.topics())
}
