package feature

import display.DisplayUtils

/** Whether the collection screens lay their cards out in columns (a card per column): on a tablet. */
object FeatureToggle {
    @JvmStatic
    fun isEnabled(): Boolean = DisplayUtils.isTablet()
}
