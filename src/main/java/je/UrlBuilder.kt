package je

/**
 * Joins the parts of a resource address in order, with nothing between them: base, id, suffix
 * and extension, e.g. an article's audio file from the audio base url.
 */
object UrlBuilder {
    @JvmStatic
    fun build(base: String, id: String, suffix: String, extension: String): String =
        base + id + suffix + extension
}
