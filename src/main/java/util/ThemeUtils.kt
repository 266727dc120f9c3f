package util

import android.content.Context
import android.content.res.Configuration

/** Facts about the theme the app's screens are drawn in. */
object ThemeUtils {
    /** True when the context's configuration is in night (dark) mode. */
    @JvmStatic
    fun isDarkTheme(context: Context): Boolean =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}
