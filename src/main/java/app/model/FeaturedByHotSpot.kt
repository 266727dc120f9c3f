package app.model

/** A hotspot partner's featured entry in the hub: its id, title, text, image and link, and its hotspot. */
data class FeaturedByHotSpot(
    val id: String?,
    val title: String?,
    val description: String?,
    val imageUrl: String?,
    val url: String?,
    val hotSpotId: String?,
    val hotSpotName: String?,
)
