package utils

import display.DisplayUtils

/** This many density-independent pixels in screen pixels (rounded), e.g. `20.dp` for a margin. */
val Int.dp: Int
    get() = DisplayUtils.dpToPx(this)
