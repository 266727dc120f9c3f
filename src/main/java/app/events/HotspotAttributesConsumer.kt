/*
 * When the hotspot observer emits, copies the hotspot ID and category onto the current Braze user
 * as custom attributes. Nothing is written when there is no current user.
 */
package app.events

import android.util.Pair
import hotspot.HotSpotState
import observers.HotSpotObserver
import tracking.BrazeEventTracker as BrazeTracker

class HotspotAttributesConsumer(private val owner: BrazeTracker) : HotSpotObserver.HotSpotListener {
    override fun accept(p0: Any) {
        // The item must be an android.util.Pair whose first element is a HotSpotState.
        p0 as Pair<*, *>
        val state = p0.first as HotSpotState
        val user = owner.braze.currentUser
        if (user != null) {
            // A null or empty value is sent as "0", so an ID of "" is stored as "0".
            val id = if (!state.hotspotId.isNullOrEmpty()) state.hotspotId else "0"
            val category = if (!state.hotspotCategory.isNullOrEmpty()) state.hotspotCategory else "0"
            user.setCustomUserAttribute("HotspotID", id!!)
            user.setCustomUserAttribute("HotspotCategory", category!!)
        }
    }
}
