package display

import android.content.Context
import android.content.res.Configuration
import android.provider.Settings

/**
 * Screen facts read once at start from the app's resources: the density for dp to pixel sizes
 * and whether the device is a tablet (smallest width of 600 dp or more); and whether animations
 * are on.
 */
object DisplayUtils {
    @JvmField
    var density: Float = 1f
    private var tablet = false
    private var animations = true

    @JvmStatic
    fun init(context: Context) {
        val resources = context.resources
        density = resources.displayMetrics.density
        tablet = resources.configuration.smallestScreenWidthDp >= 600 ||
            (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
        animations = Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f
    }

    /** Rounded to the nearest pixel. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = Math.round(dp * density)

    @JvmStatic
    fun isTablet(): Boolean = tablet

    /** False when the user switched animations off (animator duration scale 0). */
    @JvmStatic
    fun supportsAnimations(): Boolean = animations

    /** A large screen is a tablet's: lists show more rows on it. */
    @JvmStatic
    fun isLargeScreen(): Boolean = tablet
}
