/*
 * Immutable co-branding display settings; only colorAngle and textColor may be null.
 */
package app.config

data class CoBrandingConfigurationItem(
    val colors: List<String>,
    val colorAngle: Int?,
    val textColor: String?,
    val logoSvg: String,
    val bannerText: String
)
