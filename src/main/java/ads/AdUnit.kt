package ads

/**
 * One ad unit of the server's ad configuration: the ad network's unit id and where it is shown.
 * Inline units also say after which list item they go; interstitial ones how often they come.
 */
sealed class AdUnit(
    @JvmField val unitId: String?,
    @JvmField val placement: AdPlacement?,
    @JvmField val position: AdPosition?
) {
    /** A banner at the top or bottom of its screen. */
    class BasicAdUnit(unitId: String?, placement: AdPlacement?, position: AdPosition?) :
        AdUnit(unitId, placement, position)

    /** A unit shown in a list, after the item at inlinePosition. */
    class InlineAdUnit(unitId: String?, placement: AdPlacement?, position: AdPosition?,
                       @JvmField val inlinePosition: Int) : AdUnit(unitId, placement, position)

    /**
     * A full-screen unit between articles: first after interstitialFirst articles, then after
     * every interstitialBetween more, at most interstitialPerSession times a session, in one of
     * the sizes (width, height) given.
     */
    class InterstitialAdUnit(unitId: String?, placement: AdPlacement?, position: AdPosition?,
                             @JvmField val interstitialFirst: Int,
                             @JvmField val interstitialBetween: Int,
                             @JvmField val interstitialPerSession: Int,
                             @JvmField val interstitialSizes: List<Pair<Int, Int>>) : AdUnit(unitId, placement, position)
}
