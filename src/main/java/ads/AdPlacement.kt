package ads

/**
 * The screen an ad unit of the server's ad configuration is placed on (its "placement" attribute).
 * DOWNLOADED is the library of downloaded issues; FIRST_ARTICLE the first article opened in a
 * session, ARTICLE any later one; PAGE_0 and PAGE_N1 the first and the following pages of an issue.
 */
enum class AdPlacement {
    HOME,
    EXPLORE,
    DOWNLOADED,
    ORDER,
    ARTICLE,
    FIRST_ARTICLE,
    PAGE_0,
    PAGE_N1;

    companion object {
        /** The placement of that name, in any case; null for a missing or unknown name. */
        @JvmStatic
        fun fromName(name: String?): AdPlacement? = values().firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}
