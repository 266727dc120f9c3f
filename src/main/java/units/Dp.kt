package units

import utils.dp

/** This many density-independent pixels in screen pixels, as the push-notification request names it. */
val Int.dpPx: Int
    get() = dp
