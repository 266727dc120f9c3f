package events

import app.presenter.contracts.DefaultEventTracker
import app.presenter.contracts.EventTracker
import bus.EventBus

/**
 * The tracker of the push setup: it turns the app's launch, resume and exit into [Event]s on the
 * app-wide bus, so the push client sees when the app comes and goes.
 */
class AppEvents : EventTracker by DefaultEventTracker() {

    /** One moment of the app's life, as posted on the bus. */
    class Event(@JvmField val kind: Kind, @JvmField val time: Long = System.currentTimeMillis())

    enum class Kind { Launch, Resume, Exit }

    override fun trackAppLaunch() = EventBus.instance.post(Event(Kind.Launch))

    override fun trackAppResume() = EventBus.instance.post(Event(Kind.Resume))

    override fun trackAppExit() = EventBus.instance.post(Event(Kind.Exit))
}
