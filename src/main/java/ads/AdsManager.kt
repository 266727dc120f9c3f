package ads

/**
 * The ad units of the server's ad configuration, and which of them a screen shows. The units are
 * replaced whenever the configuration is read; none until then.
 */
class AdsManager {

    @Volatile
    var units: List<AdUnit> = emptyList()

    /** The banner of the screen at that position (TOP, BOTTOM...), or null. */
    fun getBanner(screen: AdScreen, position: AdPosition): AdConfig? =
        units.firstOrNull { it !is AdUnit.InlineAdUnit && it.placement == screen.placement && it.position == position }
            ?.let { AdConfig.from(it) }

    /** The inline ads of the screen, in the order of their list positions. */
    fun getInlineBanners(screen: AdScreen): List<AdConfig.Inline> =
        units.filterIsInstance<AdUnit.InlineAdUnit>()
            .filter { it.placement == screen.placement }
            .sortedBy { it.inlinePosition }
            .map { AdConfig.Inline(it.unitId, it.inlinePosition) }
}
