package app.login

import ads.AdPlacement
import ads.AdPosition
import ads.AdUnit

/**
 * The ad units of the server's ad configuration, looked up by the screen (placement) and the
 * position on it. The container keeps the one made from the latest configuration.
 */
class LoginTracker(private val units: List<AdUnit>) {

    /** The first unit configured for that screen and position; null when there is none. */
    fun getAd(placement: AdPlacement, position: AdPosition): AdUnit? =
        units.firstOrNull { it.placement == placement && it.position == position }

    /** getAd, as the RSS tabs home names it. */
    fun findAdUnit(placement: AdPlacement, position: AdPosition): AdUnit? = getAd(placement, position)

    /** The same lookup as getAd. */
    fun getAdUnit(placement: AdPlacement, position: AdPosition): AdUnit? = getAd(placement, position)

    /** How many of the given (screen, position) slots have a unit configured. */
    fun countAds(vararg slots: Pair<AdPlacement, AdPosition>): Int =
        slots.count { getAd(it.first, it.second) != null }
}
