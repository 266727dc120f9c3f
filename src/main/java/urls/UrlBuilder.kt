package urls

/** Joins an address and its query part into the URL to load. */
object UrlBuilder {
    /** The query is appended as given, e.g. create("http://host/preview/12", "?ab01"). */
    @JvmStatic
    fun create(base: String?, query: String?): String = (base ?: "") + (query ?: "")
}
