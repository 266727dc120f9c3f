package app.config

/**
 * The co-branding banner of a partner: the gradient colors and their angle, the text color, the
 * partner's logo (SVG markup) and the banner's text.
 */
data class CoBrandingConfig(
    val colors: List<String>,
    val colorAngle: Int?,
    val textColor: String?,
    val logoSvg: String?,
    val bannerText: String?,
)
