package display

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point

/**
 * Screen facts read once at start from the app's resources: the density for dp to pixel sizes
 * and whether the device is a tablet (smallest width of 600 dp or more).
 */
object DisplayUtils {
    @JvmField
    var density: Float = 1f
    private var tablet = false

    /** The screen's size class (Configuration.SCREENLAYOUT_SIZE_*: 1 small .. 4 xlarge). */
    @JvmField
    var screenCategory: Int = Configuration.SCREENLAYOUT_SIZE_NORMAL

    /** The same size class, as the layouts choose their level by it (3 and up: large screens). */
    @JvmField
    var layoutLevel: Int = Configuration.SCREENLAYOUT_SIZE_NORMAL

    private var nightMode = false
    private var animationScale = 1f

    @JvmStatic
    fun init(context: Context) {
        val resources = context.resources
        density = resources.displayMetrics.density
        tablet = resources.configuration.smallestScreenWidthDp >= 600 ||
            (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
        screenCategory = resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        layoutLevel = screenCategory
        nightMode = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        animationScale = android.provider.Settings.Global.getFloat(
            context.contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 1f
        )
    }

    /**
     * Re-reads the screen facts from a changed configuration (rotation, new screen size, night
     * mode); the density follows the configuration's densityDpi.
     */
    @JvmStatic
    fun applyDisplayConfig(configuration: Configuration) {
        if (configuration.densityDpi > 0) {
            density = configuration.densityDpi / 160f
        }
        tablet = configuration.smallestScreenWidthDp >= 600 ||
            (configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
        screenCategory = configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        layoutLevel = screenCategory
        nightMode = (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    /** Rounded to the nearest pixel. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = Math.round(dp * density)

    @JvmStatic
    fun isTablet(): Boolean = tablet

    /** The whole screen's size in pixels, status bar included (x = width, y = height). */
    @JvmStatic
    fun screenSize(context: Context): Point {
        val metrics = context.resources.displayMetrics
        return Point(metrics.widthPixels, metrics.heightPixels)
    }

    /** The height of the system status bar in pixels; 0 where the platform gives none. */
    @JvmStatic
    fun statusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /* The same conversions and screen facts under the names the other callers use. */
    @JvmStatic
    fun dp(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun toPx(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun toPixels(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun getScreenSize(context: Context): Point = screenSize(context)

    /** The size of the display the context shows on, in pixels (x = width, y = height). */
    @JvmStatic
    fun getDisplaySize(context: Context): Point = screenSize(context)

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = statusBarHeight(context)

    /** The height of the system navigation bar in pixels; 0 where the platform gives none. */
    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** What the bottom of the screen loses to the system bars: the navigation bar. */
    @JvmStatic
    fun getBottomInset(context: Context): Int = getNavigationBarHeight(context)

    /** How many columns of cards fit the screen's width: one per 300 dp, at least one. */
    @JvmStatic
    fun getColumnCount(context: Context): Int =
        maxOf(1, context.resources.configuration.screenWidthDp / 300)

    /** Light (day) theme: text on the bars reads best dark. */
    @JvmStatic
    fun prefersDarkText(): Boolean = !nightMode

    @JvmStatic
    fun isSmallScreen(): Boolean = screenCategory <= Configuration.SCREENLAYOUT_SIZE_SMALL

    @JvmStatic
    fun isLargeScreen(): Boolean = screenCategory >= Configuration.SCREENLAYOUT_SIZE_LARGE

    @JvmStatic
    fun isTabletDisplay(): Boolean = tablet

    /** The advanced search dialog needs the room of a tablet screen. */
    @JvmStatic
    fun isAdvancedSearchSupported(): Boolean = tablet

    /** Animations are off where the user set the system's animator scale to 0. */
    @JvmStatic
    fun supportsAnimations(): Boolean = animationScale > 0f
}
