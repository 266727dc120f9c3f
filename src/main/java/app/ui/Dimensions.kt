package app.ui

import display.DisplayUtils

/** This many density-independent pixels in pixels, on this device. */
fun Int.dpToPx(): Float = DisplayUtils.dpToPx(this).toFloat()
