package image

import android.util.Size

object DimensionUtils {
    /** A square size of the given pixels. */
    @JvmStatic
    fun create(px: Int): Size = Size(px, px)
}
