package com.evsanor.pressreader.android.core.analytics.customprofiles

import timber.log.Timber
import tracking.TrackingEvent

/** The tracker of a type-1 profile: sends each event of its profile, noting the profile it belongs to. */
class TypeOneTracker(val profile: CustomProfile) : EventTracker() {
    override fun send(event: TrackingEvent) {
        Timber.d("profile %s: %s", profile.id, event.url)
        super.send(event)
    }
}
