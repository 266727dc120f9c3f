package com.evsanor.pressreader.android.core.analytics.customprofiles

/**
 * An analytics profile a publisher attaches to its titles: its id, its kind (type 1 and 2 have
 * trackers, see ProfileTracker), the tracker id sent as {trackerId}, the profile's version and its
 * configuration (the URL to call for each event name).
 */
class CustomProfile(
    @JvmField val id: String?,
    @JvmField val type: Int,
    @JvmField val trackerID: String,
    @JvmField val version: Int,
    @JvmField val config: Config?
) {
    /** The event URLs of a profile, by event name; an event without a URL is not sent. */
    class Config(@JvmField val events: Map<String, String>?)
}
