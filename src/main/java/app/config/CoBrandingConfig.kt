package app.config

/**
 * The co-branding banner of a partner: the gradient colors and their angle, the text color, the
 * partner's logo (SVG markup) and the banner's text; for a retailer partner (the book details) its
 * retailers, the hybrid app's asset and whether it lets the reader buy, collect and read books.
 */
data class CoBrandingConfig(
    val colors: List<String> = emptyList(),
    val colorAngle: Int? = null,
    val textColor: String? = null,
    val logoSvg: String? = null,
    val bannerText: String? = null,
    val availableRetailers: List<String> = emptyList(),
    val hybridAppAsset: String? = null,
    val enablePurchase: Boolean? = null,
    val enableBookCollection: Boolean? = null,
    val enableBookService: Boolean? = null,
)
