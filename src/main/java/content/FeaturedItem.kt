package content

/**
 * One entry of the featured content a hotspot offers: a publication of the catalog (by its cid)
 * or a document of the hotspot itself. Placeholder stands for an entry still loading.
 */
sealed class FeaturedItem {

    /** A publication of the catalog, named by its cid. */
    data class Publication(val cid: String?, val title: String? = null) : FeaturedItem()

    /** A document the hotspot publishes (a menu, a brochure...): id, title and where it is read. */
    data class Document(
        val id: String,
        val title: String? = null,
        val url: String? = null,
        val thumbnailUrl: String? = null,
    ) : FeaturedItem()

    /** The cell shown while the featured content loads. */
    object Placeholder : FeaturedItem()
}
