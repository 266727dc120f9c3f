package analytics

import app.presenter.contracts.DefaultEventTracker
import app.presenter.contracts.EventTracker

/**
 * The tracker registered for an analytics service whose SDK this build does not carry (deep-link,
 * push, analytics and crash keys): the service is named in the configuration, but its events go
 * nowhere.
 */
class StubTracker : EventTracker by DefaultEventTracker()
