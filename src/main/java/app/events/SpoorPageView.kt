/*
 * Tracks a page view for the given screen through the Spoor singleton, using linkId as the
 * destination.
 */
package app.events

import app.newspaper.listeners.SpoorDevice
import app.newspaper.listeners.SpoorEvent
import app.newspaper.listeners.SpoorUser
import spoor.Spoor
import spoor.SpoorPageContext
import spoor.SpoorPageDestination

class SpoorPageView(private val screen: String, private val linkId: String) : () -> Any {
    override fun invoke(): Any {
        // Throws a RuntimeException when Spoor lacks an instance or an ID. The user ID is passed
        // on without any check.
        val spoor = Spoor.instance ?: throw RuntimeException("Spoor is not initialized")
        val appId = spoor.spoorId ?: throw RuntimeException("Spoor id is not set")
        val userId = spoor.userId
        // Only view name, view type and destination are filled in, and custom attributes are left
        // null.
        val linkContext = SpoorPageContext(
            view_name = "ePaper Android app",
            view_type = screen,
            customAttributes = null,
            destination = SpoorPageDestination(linkId)
        )
        spoor.track(SpoorEvent("page", "view", linkContext, SpoorDevice(appId), SpoorUser(userId)))
        return Unit
    }

}
