package mirovik

import app.config.NotificationTitles
import hotspot.HotSpotState

/**
 * What the device knows about the mirovik (an on-site content box) or hotspot it is connected
 * to: its state and the titles the hub shows for it.
 */
open class MirovikRepository {

    @Volatile
    var state: HotSpotState = HotSpotState.NONE

    /** The title the hotspot gives its featured content (its cname). */
    @Volatile
    var featuredTitle: String? = null

    /** The hotspot's own name. */
    @Volatile
    var hotSpotName: String? = null

    /**
     * The titles of the connected hotspot. Throws when no hotspot is connected; the hub keeps that
     * failure and leaves the section title to its fallback.
     */
    open fun getHotspotTitles(): NotificationTitles {
        check(state.isConnected()) { "No hotspot connected" }
        return NotificationTitles(featuredTitle, hotSpotName ?: state.id)
    }
}
