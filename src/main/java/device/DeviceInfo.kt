package device

import android.content.Context
import android.os.Build
import display.DisplayUtils

/**
 * The device the app runs on, as the server calls and the analytics describe it: maker, model,
 * system version and whether it is a tablet.
 */
class DeviceInfo(context: Context) {
    @JvmField
    val manufacturer: String = Build.MANUFACTURER ?: ""
    @JvmField
    val model: String = Build.MODEL ?: ""
    @JvmField
    val osVersion: String = Build.VERSION.RELEASE ?: ""
    @JvmField
    val sdkLevel: Int = Build.VERSION.SDK_INT
    @JvmField
    val isTablet: Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

    /** "Tablet" or "Phone", as the device type is reported. */
    val deviceType: String
        get() = if (isTablet || DisplayUtils.isTablet()) "Tablet" else "Phone"

    override fun toString(): String = "$manufacturer $model (Android $osVersion)"

    /** The display's measures as the screens read them (DisplayUtils holds them). */
    companion object {
        val density: Float
            get() = DisplayUtils.density

        fun getDisplaySize(context: Context?): android.graphics.Point =
            if (context == null) android.graphics.Point() else DisplayUtils.getDisplaySize(context)

        fun getStatusBarHeight(context: Context?): Int = if (context == null) 0 else DisplayUtils.getStatusBarHeight(context)

        fun isTablet(): Boolean = DisplayUtils.isTablet()

        fun isSmallScreen(): Boolean = DisplayUtils.isSmallScreen()

        fun dpToPx(dp: Int): Int = DisplayUtils.dpToPx(dp)
    }
}
