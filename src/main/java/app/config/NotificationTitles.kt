package app.config

/**
 * The titles the hotspot section of the hub shows: the title the hotspot gives its featured
 * content (its cname) and the hotspot's name.
 */
data class NotificationTitles(
    val title: String?,
    val hotSpotName: String?,
)
