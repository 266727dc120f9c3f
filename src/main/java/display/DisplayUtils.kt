package display

import android.content.Context
import android.content.res.Configuration

/**
 * Screen facts read once at start from the app's resources: the density for dp to pixel sizes
 * and whether the device is a tablet (smallest width of 600 dp or more).
 */
object DisplayUtils {
    @JvmField
    var density: Float = 1f
    private var tablet = false

    @JvmStatic
    fun init(context: Context) {
        val resources = context.resources
        density = resources.displayMetrics.density
        tablet = resources.configuration.smallestScreenWidthDp >= 600 ||
            (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    /** Rounded to the nearest pixel. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = Math.round(dp * density)

    @JvmStatic
    fun isTablet(): Boolean = tablet
}
