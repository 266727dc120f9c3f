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
}
