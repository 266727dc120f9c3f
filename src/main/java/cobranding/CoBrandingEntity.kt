package cobranding

/**
 * A partner's co-branding as the server describes it: the banner's gradient colors and angle, its
 * text color, the partner's logo (SVG markup) and the banner's text.
 */
data class CoBrandingEntity(
    val colors: List<String>?,
    val colorAngle: Int?,
    val textColor: String?,
    val logoSvg: String?,
    val bannerText: String?,
    /** A list's co-branding header: its images, background, title, subtitle and link. */
    val imageUrls: List<String>? = null,
    val backgroundColor: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val link: String? = null,
    /** A hotspot partner's featured entry: its id, text, image and link, and the hotspot it belongs to. */
    val id: String? = null,
    val description: String? = null,
    val imageUrl: String? = null,
    val url: String? = null,
    val hotSpotId: String? = null,
    val hotSpotName: String? = null,
    /** A retailer partner's book settings: its retailers, the hybrid app's asset and what it lets the reader do with books. */
    val availableRetailers: List<String>? = null,
    val hybridAppAsset: String? = null,
    val enablePurchase: Boolean? = null,
    val enableBookCollection: Boolean? = null,
    val enableBookService: Boolean? = null,
)
