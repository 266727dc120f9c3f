package app.model

/** A publications list's co-branding header: the partner's images, background colour, title, subtitle and link. */
data class CoBranding(
    val imageUrls: List<String>,
    val backgroundColor: String?,
    val title: String?,
    val subtitle: String?,
    val link: String?,
)
