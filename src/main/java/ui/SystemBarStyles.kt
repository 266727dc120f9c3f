package ui

import android.graphics.Color
import androidx.activity.SystemBarStyle

/**
 * The status bar and navigation bar styles the app's activities draw edge to edge with.
 */
class SystemBarStyles(
    @JvmField val statusBarStyle: SystemBarStyle,
    @JvmField val navigationBarStyle: SystemBarStyle
) {
    companion object {
        /** The styles set at start (AppInitializer), the defaults until then. */
        @JvmStatic
        var current: SystemBarStyles = getDefault()

        /**
         * A transparent status bar and a navigation bar with a light or dark scrim (the scrims
         * androidx.activity's edge-to-edge uses by default), each following the dark mode of the
         * resources.
         */
        @JvmStatic
        fun getDefault(): SystemBarStyles = SystemBarStyles(
            SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
            SystemBarStyle.auto(Color.argb(0xe6, 0xff, 0xff, 0xff), Color.argb(0x80, 0x1b, 0x1b, 0x1b))
        )
    }
}
