package display

import android.content.Context
import android.content.res.Configuration

/** The orientation the screen is in now. */
object OrientationUtils {
    @JvmStatic
    fun isLandscape(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}
