package utils

import android.content.Context
import android.view.View

/** Whether the context's locale reads right to left (the masthead picks its white logo first there). */
fun Context.isRtlRegion(): Boolean = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
