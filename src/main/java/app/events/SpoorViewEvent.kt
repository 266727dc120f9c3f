/*
 * Tracks a paywall view through Spoor. A popup is reported as a component view with an overlay
 * location, and a barrier as a page view with its own view block and ad product name. Both events
 * carry the edition as the publication name and share the same interaction ID.
 */
package app.events

import app.newspaper.listeners.PopupMode
import app.newspaper.listeners.SpoorDevice
import app.newspaper.listeners.SpoorEvent
import app.newspaper.listeners.SpoorUser
import spoor.Spoor
import spoor.SpoorContext
import spoor.SpoorLocation
import spoor.SpoorView

class SpoorViewEvent(private val viewType: PopupMode, private val edition: String) : () -> Any {
    /**
     * This field is never assigned, so barrier events always go out with null action tags.
     */
    private val tags: List<String>? = null
    override fun invoke(): Any {
        // A missing Spoor instance or ID throws before any event is built.
        val spoor = Spoor.instance ?: throw RuntimeException("Spoor is not initialized")
        val appId = spoor.spoorId ?: throw RuntimeException("Spoor id is not set")
        val userId = spoor.userId
        // The when is an expression over PopupMode, so it must cover every mode. Adding a mode
        // will not compile until that mode has its own branch building an event.
        val spoorEvent = when (viewType) {
            PopupMode.POPUP -> {
                val location = SpoorLocation(
                    locationId = "aa8d242c-8a0c-11ee-b9d1-0242ac120002",
                    name = "barrier-pop-up",
                    type = "overlay"
                )
                // Only this branch supplies interactionType; the barrier branch leaves it out.
                val context = SpoorContext(
                    accessRequirement = "payment_popup",
                    appName = "ePaper Android app",
                    interactionId = "opportunity-page",
                    interactionName = "barrier-pop-up",
                    interactionType = "catalog",
                    publicationName = edition,
                    location = location
                )
                SpoorEvent("component", "view", context, SpoorDevice(appId), SpoorUser(userId))
            }
            PopupMode.BARRIER -> {
                val view = SpoorView(
                    interactionSource = "barrier",
                    title = "ePaper-barrier "
                )
                // Only this branch supplies adProductName, view and actionTags.
                val context = SpoorContext(
                    accessRequirement = "payment_barrier",
                    appName = "ePaper Android app",
                    interactionId = "opportunity-page",
                    interactionName = "barrier",
                    publicationName = edition,
                    adProductName = "ePaper-barrier",
                    view = view,
                    actionTags = tags
                )
                SpoorEvent("page", "view", context, SpoorDevice(appId), SpoorUser(userId))
            }
        }

        // Each call tracks exactly one event.
        spoor.track(spoorEvent)

        return Unit
    }
}
