package androidx.activity

import ui.SystemBarStyles

/**
 * APP'S OWN: static helpers R8 merged into this package (not an androidx.activity class).
 */
object v_2 {

    /** Makes the given styles the system bar styles of the app's activities. */
    @JvmStatic
    fun a(styles: SystemBarStyles) {
        SystemBarStyles.current = styles
    }

    /** The holders of a collection list's rows (the feed's; singleColumn: cards a column wide, as laid out by the list). */
    @JvmStatic
    fun a(singleColumn: Boolean): app.catalog2.FeedViewHolderFactory = app.catalog2.FeedViewHolderFactory()
}
