package com.evsanor.pressreader.android.app_oem

import app.presenter.contracts.AnalyticsService
import app.presenter.contracts.EventTracker

/**
 * The container's analytics service is held as nullable (it is set by the graph); App registers
 * its trackers once the graph has run, so a missing service is a start-up fault.
 */
internal fun AnalyticsService?.addTracker(tracker: EventTracker) {
    checkNotNull(this) { "The analytics service is not set up yet" }.addTracker(tracker)
}
