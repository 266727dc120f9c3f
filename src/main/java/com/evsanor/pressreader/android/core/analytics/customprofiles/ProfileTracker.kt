/*
 * Sends a profile's named events: the name selects a URL template from the profile's config, and
 * params fills placeholders such as {trackerId}, {cid} and {date}.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles

import java.text.SimpleDateFormat
import java.util.LinkedHashMap
import java.util.Locale
import model.ShareTarget
import tracking.TrackingEvent

class ProfileTracker(val profile: CustomProfile) {
    /**
     * Profile types 1 and 2 pick a tracker; any other type leaves it null, and trackEvent then
     * sends nothing.
     */
    val tracker: EventTracker? =
        when (profile.type) {
            1 -> TypeOneTracker(profile)
            2 -> TypeTwoTracker()
            else -> null
        }
    /**
     * Kept across calls, so values set for one event stay for later ones until they are
     * overwritten.
     */
    val params: LinkedHashMap<String, String> = linkedMapOf("{trackerId}" to profile.trackerID)

    fun trackEvent(name: String, shareTarget: ShareTarget?, secondParam: Pair<String, String>?) {
        val currentTracker = tracker ?: return
        val url = profile.config?.events?.get(name) ?: return

        shareTarget?.let {
            params["{cid}"] = it.cid().orEmpty()
            params["{date}"] = SimpleDateFormat("yyyyMMdd", Locale.US).format(it.date())
        }

        secondParam?.let { params[it.first] = it.second }
        currentTracker.send(TrackingEvent.create(url, params))
    }
}
