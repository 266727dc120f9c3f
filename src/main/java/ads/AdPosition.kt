package ads

/**
 * Where on its screen an ad unit is shown (the "position" attribute of the ad configuration):
 * TOP scrolls with the content, TOPFIXED stays above it, INLINE sits between the items of a list,
 * INTERSTITIAL covers the screen between articles.
 */
enum class AdPosition {
    TOP,
    TOPFIXED,
    BOTTOM,
    INLINE,
    INTERSTITIAL;

    companion object {
        /** The position of that name, in any case; null for a missing or unknown name. */
        @JvmStatic
        fun fromName(name: String?): AdPosition? = values().firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}
