/*
 * Builds a CTA click event for a destination path, page name, section and screen, and tracks it
 * through the Spoor singleton.
 */
package app.events

import app.newspaper.listeners.SpoorDevice
import app.newspaper.listeners.SpoorEvent
import app.newspaper.listeners.SpoorUser
import spoor.Spoor
import spoor.SpoorCtaContext
import spoor.SpoorDestination

class SpoorCtaClick(
    private val path: String,
    private val pageName: String,
    private val section: String,
    private val screen: String
) : () -> Any {
    private val appId = "claqvsip000013b6hl6b7rj5v"
    override fun invoke(): Any {
        // Throws when Spoor has no instance or no ID, so both must be set up before this runs.
        val spoor = Spoor.instance ?: throw RuntimeException("Spoor is not initialized")
        val appId = spoor.spoorId ?: throw RuntimeException("Spoor id is not set")
        val userId = spoor.userId
        val destination = listOf(SpoorDestination(path))
        // app_id takes the fixed field value. The device below is built from the Spoor ID held in
        // the local of the same name.
        val linkContext = SpoorCtaContext(
            app_id = this.appId,
            location_Id = "opportunity-page",
            location_name = pageName,
            location_type = section,
            destination = destination,
            view_name = "ePaper Android app",
            view_type = screen,
            customAttributes = null
        )
        spoor.track(SpoorEvent("cta", "click", linkContext, SpoorDevice(appId), SpoorUser(userId)))
        return Unit
    }
}
