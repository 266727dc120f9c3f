package app.dialogs

import app.presenter.contracts.AnalyticsService
import app.provider.UserSettings

/**
 * Reports what it observes to the analytics service, with the user's settings; the app graph
 * injects both (inject(AnalyticsObserver)).
 */
class AnalyticsObserver {
    lateinit var userSettings: UserSettings
    lateinit var analyticsService: AnalyticsService
}
