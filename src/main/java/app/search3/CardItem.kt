package app.search3

/**
 * One content card as the hub shows it: a captioned image card's id (to find the card again when
 * it is clicked), image, texts, its aspect ratio and the url it opens.
 */
data class CardItem(
    val id: String,
    val imageUrl: String,
    val title: String,
    val description: String,
    val aspectRatio: Float,
    val url: String?,
)
