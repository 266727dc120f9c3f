package ads

/** An ad a list shows: a banner at the top or bottom, or an inline one after list item position. */
sealed class AdConfig(val unitId: String?) {

    class Banner(unitId: String?, val adPosition: AdPosition?) : AdConfig(unitId)

    class Inline(unitId: String?, val position: Int) : AdConfig(unitId)

    companion object {
        /** The ad of a unit of the server's ad configuration; interstitials are no list ads. */
        @JvmStatic
        fun from(unit: AdUnit): AdConfig? = when (unit) {
            is AdUnit.InlineAdUnit -> Inline(unit.unitId, unit.inlinePosition)
            is AdUnit.BasicAdUnit -> Banner(unit.unitId, unit.position)
            else -> null
        }
    }
}
