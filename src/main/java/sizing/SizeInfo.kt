package sizing

import android.content.Context
import android.content.res.Configuration

/**
 * The screen a feed is laid out for: how many columns it shows and the orientation, which
 * decide how many article cards go in a row.
 */
class SizeInfo(val context: Context, val columnCount: Int, val orientation: Int) {
    val isLandscape: Boolean
        get() = orientation == Configuration.ORIENTATION_LANDSCAPE
}
